/*
 * Builds a PopupWindow settings panel from one inflated layout and wires each control to
 * SharedPreferences and to the nullable listener callbacks passed to the constructor. The controls
 * cover alarm ranges per alert type, the NIBP period, ECG and PPG gain, trace speed, the two
 * channel slots and the utility frequency. Construction restores every control from stored values
 * first. Slider changes then update their labels at once, but they are saved and reported only
 * after a 250 ms debounce. Alarm edits rebuild one entry of a per-species map and send the whole
 * map to settingsListener. Every Rx subscription goes into disposables, which dismiss disposes;
 * the companion loaders read the same keys and defaults without needing a popup.
 */
package vet.inpulse.inmonitor.views

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jakewharton.rxbinding4.widget.changeEvents
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import med.inpulse.onlineecgview.EcgSettings
import vet.inpulse.android.multislider.MultiSlider
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.Ppg
import vet.inpulse.inmonitor.utils.SlotContent
import vet.inpulse.inmonitor.utils.channelContentOptions
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.getEcgSlotContent
import vet.inpulse.inmonitor.utils.loadSlotSettingsFromSharedPreferences
import vet.inpulse.inmonitor.utils.saveToSharedPreferences

class SettingsPopup constructor(
    val context: Context,
    val species: KnownSpecies,
    val inflater: LayoutInflater,
    val settings: EcgSettings,
    automaticNibp: Boolean,
    var settingsListener: ((Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>) -> Unit)? = null,
    var nibpPeriodListener: ((Int) -> Unit)?,
    var ecgGainListener: ((Float) -> Unit)?,
    var ppgGainListener: ((Float) -> Unit)?,
    var speedListener: ((Int) -> Unit)?,
    var channelListener: ((Pair<SlotContent, SlotContent>) -> Unit)?,
    var utilityFrequencyListener: ((UtilityFrequency) -> Unit)?
) : PopupWindow(context) {
    /**
     * The dialogs build their item labels from this list, and the clicked position indexes back
     * into the same list, so label order and content order always match.
     */
    private val slotContentOptions = channelContentOptions
    /**
     * The init block adds every Rx subscription here, and dismiss disposes it. It is public, so
     * outside code can add to it too.
     */
    val disposables = CompositeDisposable()
    /**
     * The layout is inflated without a parent and becomes the popup's content only at the end of
     * init, after every view inside it is wired.
     */
    private val content = inflater.inflate(R.layout.settings_popup, null, false)

    /**
     * This file is not per species. It holds the NIBP period, the ECG gain, the raw PPG slider
     * position and the trace speed.
     */
    private val gainSharedPrefs: SharedPreferences =
        this.context.getSharedPreferences(GAIN_SHARED_PREFS, Context.MODE_PRIVATE)
    /**
     * This initializer is declared above the init block, so it has already run when the alarm
     * wiring in init calls updateSettings. It starts from the same stored values and defaults that
     * the sliders are restored from.
     */
    private val alarmSettings = loadAlarmSettings(
        context,
        species
    ).toMutableMap()

    init {
        // The file name gets the species id appended, for example "alarm_settings_<dbId>".
        // loadAlarmSettings opens the same name, so each species keeps its own alarm ranges.
        val alarmSharedPrefs: SharedPreferences =
            this.context.getSharedPreferences(
                "${ALARM_SHARED_PREFS}_${species.dbId}",
                Context.MODE_PRIVATE
            )

        // Each alarm block below passes the same four views to initializeSliderForConfig: an
        // enable checkbox, a two-thumb slider, and labels for the low and high thumbs.
        val hrActive: CheckBox = content.findViewById(R.id.alarm_hr_active)
        val hr: MultiSlider = content.findViewById(R.id.alarm_hr_slider)
        val hrMinDisplay: TextView = content.findViewById(R.id.alarm_hr_min)
        val hrMaxDisplay: TextView = content.findViewById(R.id.alarm_hr_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.ECG_FREQUENCY,
            hrActive,
            hr,
            hrMinDisplay,
            hrMaxDisplay
        )

        val spo2Active: CheckBox = content.findViewById(R.id.alarm_spo2_active)
        val spo2: MultiSlider = content.findViewById(R.id.alarm_spo2_slider)
        val spo2MinDisplay: TextView = content.findViewById(R.id.alarm_spo2_min)
        val spo2MaxDisplay: TextView = content.findViewById(R.id.alarm_spo2_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.SPO2,
            spo2Active,
            spo2,
            spo2MinDisplay,
            spo2MaxDisplay
        )

        val pulseActive: CheckBox = content.findViewById(R.id.alarm_pulse_active)
        val pulse: MultiSlider = content.findViewById(R.id.alarm_pulse_slider)
        val pulseMinDisplay: TextView = content.findViewById(R.id.alarm_pulse_min)
        val pulseMaxDisplay: TextView = content.findViewById(R.id.alarm_pulse_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.PPG_PULSE,
            pulseActive,
            pulse,
            pulseMinDisplay,
            pulseMaxDisplay
        )

        val sysMin: CheckBox = content.findViewById(R.id.alarm_sys_active)
        val sys: MultiSlider = content.findViewById(R.id.alarm_sys_slider)
        val sysMinDisplay: TextView = content.findViewById(R.id.alarm_sys_min)
        val sysMaxDisplay: TextView = content.findViewById(R.id.alarm_sys_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.NIBP_SYSTOLIC,
            sysMin,
            sys,
            sysMinDisplay,
            sysMaxDisplay
        )

        val diaMin: CheckBox = content.findViewById(R.id.alarm_dia_active)
        val dia: MultiSlider = content.findViewById(R.id.alarm_dia_slider)
        val diaMinDisplay: TextView = content.findViewById(R.id.alarm_dia_min)
        val diaMaxDisplay: TextView = content.findViewById(R.id.alarm_dia_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.NIBP_DIASTOLIC,
            diaMin,
            dia,
            diaMinDisplay,
            diaMaxDisplay
        )

        val temp1Min: CheckBox = content.findViewById(R.id.alarm_temp1_active)
        val temp1: MultiSlider = content.findViewById(R.id.alarm_temp1_slider)
        val temp1MinDisplay: TextView = content.findViewById(R.id.alarm_temp1_min)
        val temp1MaxDisplay: TextView = content.findViewById(R.id.alarm_temp1_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.TEMP_1,
            temp1Min,
            temp1,
            temp1MinDisplay,
            temp1MaxDisplay
        )

        val temp2Min: CheckBox = content.findViewById(R.id.alarm_temp2_active)
        val temp2: MultiSlider = content.findViewById(R.id.alarm_temp2_slider)
        val temp2MinDisplay: TextView = content.findViewById(R.id.alarm_temp2_min)
        val temp2MaxDisplay: TextView = content.findViewById(R.id.alarm_temp2_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.TEMP_2,
            temp2Min,
            temp2,
            temp2MinDisplay,
            temp2MaxDisplay
        )

        val delMin: CheckBox = content.findViewById(R.id.alarm_tempdelta_active)
        val del: MultiSlider = content.findViewById(R.id.alarm_tempdelta_slider)
        val delMinDisplay: TextView = content.findViewById(R.id.alarm_tempdelta_min)
        val delMaxDisplay: TextView = content.findViewById(R.id.alarm_tempdelta_max)
        initializeSliderForConfig(
            alarmSharedPrefs,
            AcquisitionConfigurationAlertType.TEMP_DELTA,
            delMin,
            del,
            delMinDisplay,
            delMaxDisplay
        )

        val nibpAutomatic: CheckBox = content.findViewById(R.id.nibp_automatic)
        val nibpSlider: SeekBar = content.findViewById(R.id.nibp_period_slider)
        val nibpValue: TextView = content.findViewById(R.id.nibp_period_value)
        nibpSlider.max = 13 // period range 2..15
        // Progress is the period minus 2. The default period of 5 gives progress 3, and progress
        // 13 gives a period of 15.
        nibpSlider.progress = gainSharedPrefs.getInt(NIBP_PERIOD_CONFIG, 5) - 2
        // The checkbox is set before subscribing. RxBinding's checkedChanges emits the current
        // state when subscribed, so this block runs once during construction and already calls
        // nibpPeriodListener.
        nibpAutomatic.isChecked = automaticNibp
        nibpAutomatic.checkedChanges().subscribe { checked ->
            nibpSlider.isEnabled = checked
            // When unchecked, the slider is disabled and the listener receives 0 in place of a
            // period, alongside the manual label.
            if (checked) {
                val progress = nibpSlider.progress + 2
                nibpValue.text = progress.toString()
                nibpPeriodListener?.invoke(progress)
            } else {
                nibpValue.text = context.getString(vet.inpulse.android.R.string.inp_manual)
                nibpPeriodListener?.invoke(0)
            }
        }.disposeTo(disposables)
        // This subscription is made after the checkbox one, so isEnabled is already correct.
        // changeEvents emits the current progress on subscribe. doOnNext sits before skip(1), so
        // that first value still sets the label, but it is neither saved nor reported.
        nibpSlider.changeEvents()
            .map { it.view.progress + 2 }
            .doOnNext { if (nibpSlider.isEnabled) nibpValue.text = it.toString() }
            .skip(1)
            .debounce(250, TimeUnit.MILLISECONDS)
            .subscribe {
                // debounce runs on RxJava's computation scheduler by default, so this save and the
                // listener call happen off the main thread.
                gainSharedPrefs.edit { putInt(NIBP_PERIOD_CONFIG, it) }
                nibpPeriodListener?.invoke(it)
            }
            .disposeTo(disposables)

        val ecgGainSlider: SeekBar = content.findViewById(R.id.ecg_gain)
        val ecgGainCurrentValue: TextView = content.findViewById(R.id.ecg_gain_display)
        val ecgGainPresets: ChipGroup = content.findViewById(R.id.ecg_gain_presets)
        // Progress is the gain minus 5. The default gain of 10 gives progress 5.
        ecgGainSlider.max = 35 // gain range 5..40
        val ecgGain = loadEcgGain(context).toInt()
        ecgGainSlider.progress = ecgGain - 5
        // The chip is restored before the chip group listener is attached, so restoring it does
        // not move the slider.
        ecgGainCheck(ecgGain, ecgGainPresets)
        // Choosing a chip moves the slider. The slider stream then calls ecgGainCheck, which
        // checks the same chip again, so the two do not loop. For example, chip 2N gives 20, which
        // sets progress 15, which is saved as 20 after the debounce.
        ecgGainPresets.setOnCheckedStateChangeListener { _, checkedIds ->
            val id = checkedIds.firstOrNull()
            val preset = when (id) {
                R.id.ecg_gain_preset_n_2 -> 5
                R.id.ecg_gain_preset_n -> 10
                R.id.ecg_gain_preset_2n -> 20
                R.id.ecg_gain_preset_3n -> 30
                R.id.ecg_gain_preset_4n -> 40
                else -> null
            }
            // When the selection is cleared, checkedIds is empty, so preset is null and the slider
            // keeps its value.
            preset?.minus(5)?.let { ecgGainSlider.progress = it }
        }

        val ppgGainSlider: SeekBar = content.findViewById(R.id.ppg_gain)
        val ppgGainCurrentValue: TextView = content.findViewById(R.id.ppg_gain_display)
        // The PPG slider stores a position, not a gain. mapPpgGain turns it into the gain, so
        // position 100 (progress 99) becomes 10.1.
        ppgGainSlider.max = 99 // slider position range 1..100
        ppgGainSlider.progress = loadPpgGainSliderPosition(context) - 1

        val speedSlider: SeekBar = content.findViewById(R.id.speed)
        val speedCurrentValue: TextView = content.findViewById(R.id.speed_display)
        val speedPresets: ChipGroup = content.findViewById(R.id.trace_speed_group)
        // Progress is the speed minus 5. The default speed of 10 gives progress 5, and only 5, 10,
        // 25 and 50 have preset chips.
        speedSlider.max = 45 // speed range 5..50
        val speed = loadSpeed(context)
        speedSlider.progress = speed - 5
        // As with ECG gain, the preset chip is restored before its listener exists.
        speedCheck(speed, speedPresets)
        speedPresets.setOnCheckedStateChangeListener { _, checkedIds ->
            val id = checkedIds.firstOrNull()
            val preset = when (id) {
                R.id.trace_speed_5 -> 5
                R.id.trace_speed_10 -> 10
                R.id.trace_speed_25 -> 25
                R.id.trace_speed_50 -> 50
                else -> null
            }
            // The chip table here must match speedCheck. Otherwise choosing a chip would move the
            // slider to a value whose chip speedCheck then clears.
            preset?.minus(5)?.let { speedSlider.progress = it }
        }

        // doOnNext runs before skip(1), so the first emission on subscribe still sets the label
        // and the chip state. The listener receives the int gain as a Float.
        ecgGainSlider.changeEvents()
            .map { it.view.progress + 5 }
            .doOnNext {
                ecgGainCurrentValue.text = it.toString()
                ecgGainCheck(it, ecgGainPresets)
            }
            .skip(1)
            .debounce(250, TimeUnit.MILLISECONDS)
            .subscribe {
                gainSharedPrefs.edit { putInt(ECG_GAIN, it) }
                ecgGainListener?.invoke(it.toFloat())
            }
            .disposeTo(disposables)

        // The raw position is what gets saved. Only the listener receives the mapped gain, for
        // example position 50 becomes 5.1.
        ppgGainSlider.changeEvents()
            .map { it.view.progress + 1 }
            .doOnNext { ppgGainCurrentValue.text = it.toString() }
            .skip(1)
            .debounce(250, TimeUnit.MILLISECONDS)
            .subscribe {
                gainSharedPrefs.edit { putInt(PPG_GAIN, it) }
                ppgGainListener?.invoke(mapPpgGain(it))
            }
            .disposeTo(disposables)

        // This works like the ECG stream: the label and preset chip update on every change, and
        // only the debounced value is saved and reported.
        speedSlider.changeEvents()
            .map { it.view.progress + 5 }
            .doOnNext {
                speedCurrentValue.text = it.toString()
                speedCheck(it, speedPresets)
            }
            .skip(1)
            .debounce(250, TimeUnit.MILLISECONDS)
            .subscribe {
                gainSharedPrefs.edit { putInt(SPEED, it) }
                speedListener?.invoke(it)
            }
            .disposeTo(disposables)

        val channel1Chip: Chip = content.findViewById(R.id.channel1_chip)
        val channel2Chip: Chip = content.findViewById(R.id.channel2_chip)
        // When nothing is stored for a slot, slot 0 falls back to getEcgSlotContent(1) and slot 1
        // falls back to Ppg.
        var channel1Settings: SlotContent = loadSlotSettingsFromSharedPreferences(context, 0)
            ?: getEcgSlotContent(1)
        var channel2Settings: SlotContent = loadSlotSettingsFromSharedPreferences(context, 1)
            ?: Ppg
        channel1Chip.text = channel1Settings.label
        channel2Chip.text = channel2Settings.label
        // Both click handlers capture the two var locals, so the pair sent on any change always
        // holds the current value of the other slot.
        channel1Chip.setOnClickListener {
            val dialog = AlertDialog.Builder(context)
                .setItems(slotContentOptions.map { it.label }.toTypedArray()) { _, position ->
                    channel1Settings = slotContentOptions[position]
                    channel1Settings.saveToSharedPreferences(context, 0)
                    channel1Chip.text = channel1Settings.label
                    // The listener receives both slots even when only one has changed.
                    channelListener?.invoke(Pair(channel1Settings, channel2Settings))
                }
                .show()
            dialog.disposeTo(disposables)
        }
        channel2Chip.setOnClickListener {
            val dialog = AlertDialog.Builder(context)
                .setItems(slotContentOptions.map { it.label }.toTypedArray()) { _, position ->
                    channel2Settings = slotContentOptions[position]
                    channel2Settings.saveToSharedPreferences(context, 1)
                    channel2Chip.text = channel2Settings.label
                    // This mirrors the slot 0 handler, saving to index 1 and keeping
                    // channel1Settings as the first element.
                    channelListener?.invoke(Pair(channel1Settings, channel2Settings))
                }
                .show()
            dialog.disposeTo(disposables)
        }

        // The file name and the key inside it are both UTILITY_FREQUENCY.
        val utilityFrequencyPrefs = context.getSharedPreferences(
            UTILITY_FREQUENCY,
            Context.MODE_PRIVATE
        )
        val utilityFrequencyChips: ChipGroup = content.findViewById(R.id.utility_frequency_group)
        val utilityFrequency = loadUtilityFrequency(utilityFrequencyPrefs)
        when (utilityFrequency) {
            // UNKNOWN shows as the 60 Hz chip. The chip group listener is attached only
            // afterwards, so this neither saves nor notifies.
            UtilityFrequency._60Hz, UtilityFrequency.UNKNOWN -> utilityFrequencyChips.check(R.id.utility_frequency_60)
            UtilityFrequency._50Hz -> utilityFrequencyChips.check(R.id.utility_frequency_50)
        }
        // Any other id, such as the one sent when the selection is cleared, returns early and
        // leaves both storage and the listener untouched.
        utilityFrequencyChips.setOnCheckedChangeListener { _, checkedId ->
            val frequency = when (checkedId) {
                R.id.utility_frequency_60 -> UtilityFrequency._60Hz
                R.id.utility_frequency_50 -> UtilityFrequency._50Hz
                else -> return@setOnCheckedChangeListener
            }
            saveUtilityFrequency(
                utilityFrequencyPrefs,
                frequency
            )
            utilityFrequencyListener?.invoke(frequency)
        }

        contentView = content
    }

    /**
     * Keys are built from the prefix, so "alarm_hr_" gives "alarm_hr_min", "alarm_hr_max" and
     * "alarm_hr_active". These are exactly the keys loadAlarmSettings reads, and an alarm is
     * active by default.
     */
    private fun initializeSlider(
        alarmSharedPrefs: SharedPreferences,
        config: String,
        alertType: AcquisitionConfigurationAlertType,
        defMin: Int,
        defMax: Int,
        check: CheckBox,
        slider: MultiSlider,
        minDisplay: TextView,
        maxDisplay: TextView
    ) {
        val minConfig = "${config}min"
        val maxConfig = "${config}max"
        val activeConfig = "${config}active"

        val min: Int = alarmSharedPrefs.getInt(minConfig, defMin)
        val max: Int = alarmSharedPrefs.getInt(maxConfig, defMax)

        check.isChecked = alarmSharedPrefs.getBoolean(activeConfig, true)
        // The slider bounds are always the type's default range. Only the thumb positions come
        // from storage.
        slider.min = defMin
        slider.max = defMax
        slider.getThumb(0).value = min
        slider.getThumb(1).value = max
        // The labels are read back from the thumbs instead of from min and max, so they show
        // whatever the slider actually holds.
        val (minThumb, maxThumb) = slider.getThumb(0).value to slider.getThumb(1).value
        minDisplay.text = minThumb.toString()
        maxDisplay.text = maxThumb.toString()

        // Any listener already on the slider is replaced. setCancellable clears it again when disposables is
        // disposed, so nothing keeps calling into this popup after dismiss. No initial value is
        // emitted here, so unlike the SeekBar streams no skip(1) is needed.
        val onSliderChange =
            Observable.create<SliderEvent> { emitter ->
                slider.setOnThumbValueChangeListener { multiSlider, thumb, thumbIndex, value ->
                    emitter.onNext(SliderEvent(multiSlider, thumb, thumbIndex, value))
                }
                // The checkbox is set above before its listener exists, so restoring it does not
                // write to storage or call updateSettings.
                emitter.setCancellable {
                    slider.setOnThumbValueChangeListener(null)
                }
            }
                .doOnNext { event ->
                    val alarmRange = if (event.thumbIndex == 0) minDisplay else maxDisplay
                    // A thumbIndex of 0 updates the low label. Any other index updates the high
                    // label.
                    alarmRange.text = event.value.toString()
                    // updateSettings runs on every thumb event without a debounce, so
                    // settingsListener sees each intermediate range. Only the write to storage is
                    // debounced.
                    updateSettings(alertType, slider, check)
                }
                .map { slider.getThumb(0).value to slider.getThumb(1).value }
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribe { (minValue, maxValue) ->
                    alarmSharedPrefs.edit {
                        // Both thumbs are read and written together, whichever one moved, so the
                        // stored pair is always consistent.
                        putInt(minConfig, minValue)
                        putInt(maxConfig, maxValue)
                    }
                }

        // Checkbox changes are neither debounced nor skipped. Each toggle is written at once and
        // pushed through updateSettings with the current thumb values.
        val onCheckedChanged = Observable.create<Boolean> { emitter ->
            check.setOnCheckedChangeListener { _, isChecked -> emitter.onNext(isChecked) }
            emitter.setCancellable {
                check.setOnCheckedChangeListener(null)
            }
        }
            .subscribe { checked ->
                alarmSharedPrefs.edit { putBoolean(activeConfig, checked) }
                updateSettings(alertType, slider, check)
            }

        // Both subscriptions are registered with disposables so dismiss() tears them down.
        disposables.add(onSliderChange)
        disposables.add(onCheckedChanged)

    }

    /**
     * The alert type supplies the key prefix and the range. For example, ECG_FREQUENCY gives
     * "alarm_hr_" and 20..300.
     */
    private fun initializeSliderForConfig(
        alarmSharedPrefs: SharedPreferences,
        alertType: AcquisitionConfigurationAlertType,
        check: CheckBox,
        slider: MultiSlider,
        minDisplay: TextView,
        maxDisplay: TextView
    ) {
        initializeSlider(
            alarmSharedPrefs,
            alertType.getConfigId(),
            alertType,
            alertType.getDefMin(),
            alertType.getDefMax(),
            check,
            slider,
            minDisplay,
            maxDisplay
        )
    }

    /**
     * The enum's int value is stored. loadUtilityFrequency reads it back with a default of 60 and
     * parses it with UtilityFrequency.parseValue.
     */
    private fun saveUtilityFrequency(
        sp: SharedPreferences,
        utilityFrequency: UtilityFrequency
    ) {
        sp.edit {
            putInt(UTILITY_FREQUENCY, utilityFrequency.value)
        }
    }

    private fun speedCheck(
        speed: Int,
        speedPresets: ChipGroup
    ) {
        val id = when (speed) {
            5 -> R.id.trace_speed_5
            10 -> R.id.trace_speed_10
            25 -> R.id.trace_speed_25
            50 -> R.id.trace_speed_50
            else -> null
        }
        // A speed with no preset, such as 30, clears the group. The group's listener then gets an
        // empty selection and leaves the slider alone.
        id?.let { speedPresets.check(it) } ?: speedPresets.clearCheck()
    }

    private fun ecgGainCheck(
        ecgGain: Int,
        ecgGainPresets: ChipGroup
    ) {
        // This table must mirror the preset table in init. For example, a gain of 15 clears the
        // chips while 20 checks 2N.
        val id = when (ecgGain) {
            5 -> R.id.ecg_gain_preset_n_2
            10 -> R.id.ecg_gain_preset_n
            20 -> R.id.ecg_gain_preset_2n
            30 -> R.id.ecg_gain_preset_3n
            40 -> R.id.ecg_gain_preset_4n
            else -> null
        }
        id?.let { ecgGainPresets.check(it) } ?: ecgGainPresets.clearCheck()
    }

    /**
     * Carries the MultiSlider callback arguments through the stream. Only thumbIndex and value are
     * read.
     */
    data class SliderEvent(
        val multiSlider: MultiSlider,
        val thumb: MultiSlider.Thumb,
        val thumbIndex: Int,
        val value: Int
    )

    private fun updateSettings(
        config: AcquisitionConfigurationAlertType,
        slider: MultiSlider,
        check: CheckBox
    ) {
        /**
         * The whole entry for this type is replaced using the current thumbs and checkbox, so a
         * thumb move and a toggle both produce a full configuration.
         */
        alarmSettings[config] = AcquisitionAlertConfiguration(
            slider.getThumb(0).value.toFloat(),
            slider.getThumb(1).value.toFloat(),
            check.isChecked
        )
        /**
         * The listener receives the popup's own mutable map, which holds every alert type and not
         * only the one that changed.
         */
        settingsListener?.let { it(alarmSettings) }
    }

    /**
     * Disposing disposables removes the alarm slider and checkbox listeners and stops every Rx stream. A
     * disposed CompositeDisposable cannot take new subscriptions, so a dismissed popup stays
     * inert. Only these two listener fields are cleared; the others keep their references.
     */
    override fun dismiss() {
        // Only these two callbacks are cleared. Any debounced value still pending is dropped when
        // disposables is disposed.
        super.dismiss()
        settingsListener = null
        nibpPeriodListener = null
        disposables.dispose()
    }

    companion object {
        /**
         * This when has no else, so it covers every alert type, and adding a type requires a new
         * branch here and in both range functions.
         */
        private fun AcquisitionConfigurationAlertType.getConfigId() =
            when (this) {
                AcquisitionConfigurationAlertType.ECG_FREQUENCY -> HR_CONFIG
                AcquisitionConfigurationAlertType.PPG_PULSE -> PULSE_CONFIG
                AcquisitionConfigurationAlertType.SPO2 -> SPO2_CONFIG
                AcquisitionConfigurationAlertType.NIBP_DIASTOLIC -> DIA_CONFIG
                AcquisitionConfigurationAlertType.NIBP_SYSTOLIC -> SYS_CONFIG
                AcquisitionConfigurationAlertType.TEMP_1 -> TEMP1_CONFIG
                AcquisitionConfigurationAlertType.TEMP_2 -> TEMP2_CONFIG
                AcquisitionConfigurationAlertType.TEMP_DELTA -> TEMP_DELTA_CONFIG
            }

        /**
         * This value serves both as the slider's upper bound and as the stored high value when
         * none is saved.
         */
        fun AcquisitionConfigurationAlertType.getDefMax() =
            when (this) {
                AcquisitionConfigurationAlertType.ECG_FREQUENCY -> 300
                AcquisitionConfigurationAlertType.PPG_PULSE -> 300
                AcquisitionConfigurationAlertType.SPO2 -> 100
                AcquisitionConfigurationAlertType.NIBP_DIASTOLIC -> 200
                AcquisitionConfigurationAlertType.NIBP_SYSTOLIC -> 250
                AcquisitionConfigurationAlertType.TEMP_1 -> 50
                AcquisitionConfigurationAlertType.TEMP_2 -> 50
                AcquisitionConfigurationAlertType.TEMP_DELTA -> 20
            }

        /**
         * This value serves both as the slider's lower bound and as the stored low value when none
         * is saved. TEMP_DELTA starts at 0.
         */
        fun AcquisitionConfigurationAlertType.getDefMin() =
            when (this) {
                AcquisitionConfigurationAlertType.ECG_FREQUENCY -> 20
                AcquisitionConfigurationAlertType.PPG_PULSE -> 20
                AcquisitionConfigurationAlertType.SPO2 -> 50
                AcquisitionConfigurationAlertType.NIBP_DIASTOLIC -> 30
                AcquisitionConfigurationAlertType.NIBP_SYSTOLIC -> 40
                AcquisitionConfigurationAlertType.TEMP_1 -> 20
                AcquisitionConfigurationAlertType.TEMP_2 -> 20
                AcquisitionConfigurationAlertType.TEMP_DELTA -> 0
            }

        /**
         * This is only the base name. The files actually opened add "_" and the species id.
         */
        const val ALARM_SHARED_PREFS = "alarm_settings"
        const val UTILITY_FREQUENCY = "utility_frequency"
        private const val HR_CONFIG = "alarm_hr_"
        private const val PULSE_CONFIG = "alarm_pulse_"
        private const val SYS_CONFIG = "alarm_sys_"
        private const val DIA_CONFIG = "alarm_dia_"
        private const val SPO2_CONFIG = "alarm_spo2_"
        private const val TEMP1_CONFIG = "alarm_temp1_"
        private const val TEMP2_CONFIG = "alarm_temp2_"
        private const val TEMP_DELTA_CONFIG = "alarm_tempdelta_"
        private const val NIBP_PERIOD_CONFIG = "nibp_period"
        private const val GAIN_SHARED_PREFS = "gain_settings"
        private const val ECG_GAIN = "ecg_gain"
        private const val PPG_GAIN = "ppg_gain"
        private const val SPEED = "speed"

        @JvmStatic
        fun loadAlarmSettings(context: Context, species: KnownSpecies): Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration> {
            val alarmSharedPrefs: SharedPreferences =
                context.getSharedPreferences(
                    "${ALARM_SHARED_PREFS}_${species.dbId}",
                    Context.MODE_PRIVATE
                )
            // The map has an entry for every alert type. A type never saved gets its full default
            // range and is active, so SPO2 becomes (50f, 100f, true).
            return AcquisitionConfigurationAlertType.values().associateWith { alertType ->
                val configId = alertType.getConfigId()
                AcquisitionAlertConfiguration(
                    alarmSharedPrefs.getInt("$configId" + "min", alertType.getDefMin()).toFloat(),
                    alarmSharedPrefs.getInt("$configId" + "max", alertType.getDefMax()).toFloat(),
                    alarmSharedPrefs.getBoolean("$configId" + "active", true)
                )
            }
        }

        fun loadEcgGain(context: Context): Float {
            // The default is 10, the same value the popup shows when nothing is stored.
            return context.getSharedPreferences(GAIN_SHARED_PREFS, Context.MODE_PRIVATE).getInt(ECG_GAIN, 10).toFloat()
        }

        fun loadPpgGain(context: Context): Float {
            // The default position 100 maps to a gain of 10.1.
            return mapPpgGain(context.getSharedPreferences(GAIN_SHARED_PREFS, Context.MODE_PRIVATE).getInt(PPG_GAIN, 100))
        }

        fun loadPpgGainSliderPosition(context: Context): Int {
            // Returns the raw position that the PPG slider uses, not the mapped gain.
            return context.getSharedPreferences(GAIN_SHARED_PREFS, Context.MODE_PRIVATE).getInt(PPG_GAIN, 100)
        }

        fun loadSpeed(context: Context): Int {
            return context.getSharedPreferences(GAIN_SHARED_PREFS, Context.MODE_PRIVATE).getInt(SPEED, 10)
        }

        fun mapPpgGain(value: Int): Float {
            // A linear map from slider position to gain: 1 gives 0.2, 10 gives 1.1, and 100 gives
            // 10.1.
            return (value/10f) + 0.1f
        }

        fun loadUtilityFrequency(sp: SharedPreferences): UtilityFrequency {
            // A missing entry reads as 60, so a device with no saved choice gets the 60 Hz value.
            return UtilityFrequency.parseValue(sp.getInt(UTILITY_FREQUENCY, 60))
        }
    }
}
