/*
 * Derives vital-sign alert flags from five measurement streams and a user alert configuration. On
 * construction each input stream is shared as an eager state flow that starts at null, so the
 * combination can emit before every source has produced data. Each emission feeds the current
 * alert state through the ECG, PPG, SpO2, NIBP and temperature steps in that order and stores the
 * result back in alertState. Per-signal atomic flags, shared by all emissions, record whether a
 * usable reading has arrived yet, so early zero or empty readings raise no alerts.
 */
package vet.inpulse.core.acquisition.modules.implementations.alerts

import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.libcomm.core.device.data.TemperatureData

/**
 * Collection starts in init on the given scope and runs for as long as that scope is active; there
 * is no separate start call.
 */
internal class AlertAcquisitionControllerModuleImpl(
    scope: CoroutineScope,
    heartRateStream: Flow<Int?>,
    ppgPulseStream: Flow<Int?>,
    spo2Stream: Flow<Float?>,
    nibpStream: Flow<NibpCalculatorOutput.Success?>,
    temperatureStream: Flow<TemperatureData?>,
) : AlertAcquisitionControllerModule {
    /**
     * Each recomputation starts from this value, so flags that a step leaves alone, for example on
     * a null reading, keep their last state.
     */
    override val alertState = MutableStateFlow(AcquisitionAlertState())
    /**
     * The compute helpers read this map with getValue, so every alert type they look up must be
     * present, or the collector fails with NoSuchElementException.
     */
    private val _alertConfig = MutableStateFlow(AcquisitionConfigurationAlertType.getDefaultConfiguration())
    /**
     * The setter merges rather than replaces: assigning a map that holds only ECG_FREQUENCY
     * overrides that entry and keeps the rest. If the merged map differs from the old one, the
     * state flow emits and the combine below recomputes every signal.
     */
    override var alertConfig: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>
        get() = _alertConfig.value
        set(value) { _alertConfig.value = _alertConfig.value + value }

    init {
        /**
         * The block where we can trigger alerts without the event stream being emitting. We need
         * to flush out a first value in order to trigger alerts.
         */
        fun <T> Flow<T>.firstNullUntilChanged(): Flow<T?> {
            // Eager sharing starts collecting upstream at once, and the null initial value lets
            // combine emit before the device sends anything. Like any StateFlow, it drops a value
            // equal to the previous one, so a repeated reading does not trigger a recomputation.
            return stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = null)
        }

        scope.launch {
            // These are created once per launch. The compute functions set them to true on the
            // first usable reading and never reset them.
            val heartRateChangedAtLeastOnce = atomic(false)
            val ppgPulseChangedAtLeastOnce = atomic(false)
            val spo2ChangedAtLeastOnce = atomic(false)
            val tempChangedAtLeastOnce = atomic(false)
            val heartRate = heartRateStream.firstNullUntilChanged()
            val pulseRate = ppgPulseStream.firstNullUntilChanged()
            val oxygenSaturation = spo2Stream.firstNullUntilChanged()
            val nibp = nibpStream.firstNullUntilChanged()
            val temperature = temperatureStream.firstNullUntilChanged()
            // combine emits whenever the configuration or any reading changes and passes the
            // latest value of all six, so a configuration change re-evaluates every signal against
            // its most recent reading.
            _alertConfig.combineWith(
                heartRate,
                pulseRate,
                oxygenSaturation,
                nibp,
                temperature
            ) { alertConfig, ecg, ppg, spo2, nibp, temperature ->
                alertState.value
                    .computeEcgAlertState(alertConfig, ecg, heartRateChangedAtLeastOnce)
                    .computePpgAlertState(alertConfig, ppg, ppgPulseChangedAtLeastOnce)
                    .computeSpo2AlertState(alertConfig, spo2, spo2ChangedAtLeastOnce)
                    .computeNibpAlertState(alertConfig, nibp)
                    .computeTemperatureAlertState(alertConfig, temperature, tempChangedAtLeastOnce)
            }.collect { alertState.value = it }
        }
    }

    /**
     * Combines this state flow with five other flows, casting each latest value to its own type.
     */
    private inline fun <reified T0, reified T1, reified T2, reified T3, reified T4, reified T5, R> StateFlow<T0>.combineWith(
        f1: Flow<T1>,
        f2: Flow<T2>,
        f3: Flow<T3>,
        f4: Flow<T4>,
        f5: Flow<T5>,
        crossinline transform: suspend (T0, T1, T2, T3, T4, T5) -> R,
    ): Flow<R> = combine(this, f1, f2, f3, f4, f5) { values ->
        transform(
            values[0] as T0,
            values[1] as T1,
            values[2] as T2,
            values[3] as T3,
            values[4] as T4,
            values[5] as T5
        )
    }

    companion object {
        private const val TAG = "AlertAcquisitionController"

        // Until a non-zero reading has been seen once, zero readings leave the state untouched.
        fun AcquisitionAlertState.computeEcgAlertState(
            config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>,
            current: Int?,
            initialState: AtomicBoolean,
        ): AcquisitionAlertState {
            // A null reading, including the initial value before the stream emits, keeps all three
            // ECG flags unchanged.
            if (current == null) return this
            if (!initialState.value) {
                // A zero before the first non-zero reading is ignored. Afterwards a zero sets
                // ecgPeakNotFound but leaves ecgFrequencyTooLow and ecgFrequencyTooHigh at their previous
                // values.
                if (current == 0) return this
                // Only a non-zero reading gets here, so the flag flips on the first real heart
                // rate, and from then on zeros count as lost peaks.
                initialState.value = true
            }
            val type = AcquisitionConfigurationAlertType.ECG_FREQUENCY
            // When ECG_FREQUENCY is inactive, all three ECG flags are cleared whatever the
            // reading.
            return if (config.isActive(type)) {
                if (current == 0) copy(ecgPeakNotFound = true) else {
                    // Bounds are exclusive. With min 60 and max 120, a reading of 60 or 120 raises
                    // neither flag, while 59 sets ecgFrequencyTooLow.
                    val isMin = current < config.minValue(type)
                    val isMax = current > config.maxValue(type)
                    copy(
                        ecgPeakNotFound = false,
                        ecgFrequencyTooLow = isMin,
                        ecgFrequencyTooHigh = isMax
                    )
                }
            } else copy(
                ecgPeakNotFound = false,
                ecgFrequencyTooLow = false,
                ecgFrequencyTooHigh = false
            )
        }

        /**
         * Follows the same rules as the ECG step for PPG_PULSE: null keeps the state, zeros are
         * skipped until the first non-zero pulse, a later zero sets ppgPulseNotFound and keeps the
         * range flags, and an inactive type clears all three flags.
         */
        fun AcquisitionAlertState.computePpgAlertState(
            config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>,
            current: Int?,
            initialState: AtomicBoolean,
        ): AcquisitionAlertState {
            if (current == null) return this
            if (!initialState.value) {
                if (current == 0) return this
                initialState.value = true
            }
            val type = AcquisitionConfigurationAlertType.PPG_PULSE
            return if (config.isActive(type)) {
                if (current == 0) copy(ppgPulseNotFound = true) else {
                    val isMin = current < config.minValue(type)
                    val isMax = current > config.maxValue(type)
                    copy(
                        ppgPulseNotFound = false,
                        ppgPulseTooLow = isMin,
                        ppgPulseTooHigh = isMax
                    )
                }
            } else copy(
                ppgPulseNotFound = false,
                ppgPulseTooLow = false,
                ppgPulseTooHigh = false
            )
        }

        fun AcquisitionAlertState.computeSpo2AlertState(
            config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>,
            current: Float?,
            initialState: AtomicBoolean,
        ): AcquisitionAlertState {
            if (current == null) return this
            if (!initialState.value) {
                // Readings of 0.1 or less are skipped until one above it arrives. The negated
                // comparison also skips NaN, because any comparison with NaN is false. After that
                // every reading is range-checked, so a 0 with min 90 sets spo2TooLow.
                if (!(current > 0.1f)) return this
                initialState.value = true
            }
            val type = AcquisitionConfigurationAlertType.SPO2
            val low: Boolean
            val high: Boolean
            // SpO2 has no not-found flag. An inactive type only clears the two range flags.
            if (config.isActive(type)) {
                val isMin = current < config.minValue(type)
                val isMax = current > config.maxValue(type)
                low = isMin
                high = isMax
            } else {
                low = false; high = false
            }
            return copy(
                spo2TooLow = low,
                spo2TooHigh = high
            )
        }

        /**
         * Probe 1, probe 2 and the delta are evaluated in turn, and each step builds on the copy
         * made by the one before.
         */
        fun AcquisitionAlertState.computeTemperatureAlertState(
            config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>,
            current: TemperatureData?,
            initialState: AtomicBoolean,
        ): AcquisitionAlertState {
            if (current == null) return this
            if (!initialState.value) {
                // A reading in which both probes are null does not count as the first. Once either
                // probe has reported, later readings that lack a value mark the corresponding
                // active probe as disconnected.
                if (current.t1 == null && current.t2 == null) return this
                initialState.value = true
            }

            // An active probe without a reading is reported as not working.
            val t1Type = AcquisitionConfigurationAlertType.TEMP_1
            val t1Active = config.isActive(t1Type)
            // If the probe is active but has no reading, let returns null and the elvis branch
            // sets temperature1Disconnected to true. If the probe is inactive, it is set to false.
            // In both cases the range flags are cleared.
            val t1State = (if (t1Active) {
                current.t1?.let { t1WrappedValue ->
                    val t1Float = t1WrappedValue.toFloat()
                    val isMin = t1Float < config.minValue(t1Type)
                    val isMax = t1Float > config.maxValue(t1Type)
                    copy(
                        temperature1Disconnected = false,
                        temperature1TooLow = isMin,
                        temperature1TooHigh = isMax
                    )
                }
            } else null) ?: copy(
                temperature1Disconnected = t1Active,
                temperature1TooLow = false,
                temperature1TooHigh = false
            )

            val t2Type = AcquisitionConfigurationAlertType.TEMP_2
            val t2Active = config.isActive(t2Type)
            // The copy starts from t1State, so probe 1's results carry through. With TEMP_2 active
            // and t2 null, temperature2Disconnected becomes true and probe 2's range flags are
            // cleared.
            val t2State = (if (t2Active) {
                current.t2?.let { t2WrappedValue ->
                    val t2Float = t2WrappedValue.toFloat()
                    val isMin = t2Float < config.minValue(t2Type)
                    val isMax = t2Float > config.maxValue(t2Type)
                    t1State.copy(
                        temperature2Disconnected = false,
                        temperature2TooLow = isMin,
                        temperature2TooHigh = isMax
                    )
                }
            } else null) ?: t1State.copy(
                temperature2Disconnected = t2Active,
                temperature2TooLow = false,
                temperature2TooHigh = false
            )

            val deltaType = AcquisitionConfigurationAlertType.TEMP_DELTA
            // Only an upper bound applies to the delta. With max 2.0, a delta of 2.5 sets the
            // flag. A missing delta or an inactive type clears it.
            val deltaHigh = if (config.isActive(deltaType)) {
                val deltaWrappedFloat = current.delta
                if (deltaWrappedFloat != null) {
                    val deltaFloat = deltaWrappedFloat.toFloat()
                    val isMax = deltaFloat > config.maxValue(deltaType)
                    isMax
                } else false
            } else false

            // Only temperatureDeltaTooHigh is added here; the probe flags come from t2State.
            return t2State.copy(
                temperatureDeltaTooHigh = deltaHigh
            )
        }

        /**
         * Unlike the other signals, NIBP has no first-reading gate, so the first non-null result
         * is range-checked at once. A null result keeps the previous four NIBP flags.
         */
        fun AcquisitionAlertState.computeNibpAlertState(
            config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>,
            current: NibpCalculatorOutput.Success?,
        ): AcquisitionAlertState {
            return if (current != null)
                current.let { value ->
                    val systoleType = AcquisitionConfigurationAlertType.NIBP_SYSTOLIC
                    // An inactive systolic type yields false to false, which clears both systolic
                    // flags; the diastolic check below does the same for its type.
                    val (systoleLow, systoleHigh) = if (config.isActive(systoleType)) {
                        val isMin = value.systolicPressure.value < config.minValue(systoleType)
                        val isMax = value.systolicPressure.value > config.maxValue(systoleType)
                        isMin to isMax
                    } else false to false

                    val diastoleType = AcquisitionConfigurationAlertType.NIBP_DIASTOLIC
                    val (diastoleLow, diastoleHigh) = if (config.isActive(diastoleType)) {
                        val isMin = value.diastolicPressure.value < config.minValue(diastoleType)
                        val isMax = value.diastolicPressure.value > config.maxValue(diastoleType)
                        isMin to isMax
                    } else false to false
                    copy(
                        nibpSystolicTooLow = systoleLow,
                        nibpSystolicTooHigh = systoleHigh,
                        nibpDiastolicTooLow = diastoleLow,
                        nibpDiastolicTooHigh = diastoleHigh,
                    )
                }
            else this
        }

        /**
         * getValue throws NoSuchElementException for a key that is absent, so each compute step
         * fails if the map lacks its alert type.
         */
        private fun Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>.isActive(
            key: AcquisitionConfigurationAlertType
        ) = getValue(key).active

        /**
         * Each bound is compared with a strict inequality, so a reading equal to maxValue does not
         * count as too high.
         */
        private fun Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>.maxValue(
            key: AcquisitionConfigurationAlertType
        ) = getValue(key).maxValue

        /**
         * A reading equal to minValue is not too low. With min 36.0, a temperature of 36.0 leaves
         * temperature1TooLow false.
         */
        private fun Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>.minValue(
            key: AcquisitionConfigurationAlertType
        ) = getValue(key).minValue
    }
}
