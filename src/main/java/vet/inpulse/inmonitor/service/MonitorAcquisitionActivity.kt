/*
 * Runs the live monitoring screen. It starts and binds the acquisition service, waits for the
 * service's active acquisition modules, and connects each module's streams to views through
 * collectors launched in a coroutine scope that is rebuilt whenever the module set changes. Graph
 * appearance comes from eight MutableStateFlows combined into an EcgSettings value, which is
 * pushed to the OpenGL ECG view on every change. The service reference is held in a StateFlow that
 * is set when the service connects and cleared when it disconnects. Popups and dialogs share one
 * dialogDisposable, so showing a new one first closes the previous one. The call order is
 * onCreate, then onServiceConnected, then handleServiceConnected, then getCurrentServiceState,
 * then setupSubscribers.
 */
package vet.inpulse.inmonitor.service

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LevelListDrawable
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.transition.Fade
import android.util.DisplayMetrics
import android.util.Rational
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope

import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife

import com.badlogic.gdx.backends.android.AndroidxFragmentApplication
import com.google.android.material.button.MaterialButton

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import med.inpulse.onlineecgview.DerivationSettings
import med.inpulse.onlineecgview.EcgSettings
import med.inpulse.onlineecgview.OnlineEcgView
import med.inpulse.onlineecgview.android.OnlineEcgNewView

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import vet.inpulse.android.R as CommonR
import vet.inpulse.android.customviews.EcgLeadOffView
import vet.inpulse.android.customviews.NibpHistoryChart
import vet.inpulse.android.customviews.OnlineOscillometryView
import vet.inpulse.android.customviews.OscillometryView
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.core.models.utils.toSummary
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.profiles.DrugManagerActivity
import vet.inpulse.inmonitor.profiles.EventManagerActivity
import vet.inpulse.inmonitor.utils.Capno
import vet.inpulse.inmonitor.utils.Ecg
import vet.inpulse.inmonitor.utils.LibcommDebugPopup
import vet.inpulse.inmonitor.utils.Ppg
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.SlotContent
import vet.inpulse.inmonitor.utils.getEcgSlotContent
import vet.inpulse.inmonitor.utils.loadSlotSettingsFromSharedPreferences
import vet.inpulse.inmonitor.views.ChartPreviewPopup
import vet.inpulse.inmonitor.views.SettingsPopup
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * The activity is its own ServiceConnection, so it receives the binder callbacks directly. The
 * AndroidxFragmentApplication.Callbacks contract is met by the empty exit() override.
 * KoinComponent lets fields such as stringsRepository be obtained with by inject().
 */
class MonitorAcquisitionActivity : AppCompatActivity(), ServiceConnection, AndroidxFragmentApplication.Callbacks,
    KoinComponent {

    /**
     * Elementos de la interfaz
     */
    @BindView(R.id.app_version)
    lateinit var appVersion: TextView

    /**
     * Serves as the anchor view for every popup shown with showAtLocation. Its laid-out size and
     * visible rectangle supply the picture-in-picture aspect ratio and source hint.
     */
    @BindView(R.id.root)
    lateinit var root: View

    /**
     * Created in onCreate and wrapped by the GL view. It stays null before that. Each EcgSettings
     * emitted by derivedEcgSettings is passed to it through setSettings.
     */
    internal var graphs: OnlineEcgView? = null

    /**
     * Filled by ButterKnife.bind in onCreate and stays 0 until then. It is the target color of the
     * NIBP background animator and of setAlertActive(View). The start color of
     * setAlertActive(View) keeps this color's RGB with alpha 0.
     */
    @BindColor(R.color.nibpBackgroundActive)
    @JvmField
    var nibpBackgroundActiveColor: Int = 0

    /**
     * Saved in onSaveInstanceState and restored in onCreate, together with spo2, temp1, lastNibp
     * and nextLastNibp.
     */
    @BindView(R.id.bpm)
    lateinit var bpm: TextView

    @BindView(R.id.spo2)
    lateinit var spo2: TextView

    @BindView(R.id.temp1)
    lateinit var temp1: TextView

    @BindView(R.id.temp2)
    lateinit var temp2: TextView

    @BindView(R.id.temp_delta)
    lateinit var tempDelta: TextView

    @BindView(R.id.temp_layout)
    lateinit var tempBackground: LinearLayout

    /**
     * handleNewNibpMeasurement moves this text into nextLastNibp before writing the new reading
     * here, so the screen shows the two most recent results.
     */
    @BindView(R.id.last_nibp)
    lateinit var lastNibp: TextView

    @BindView(R.id.next_last_nibp)
    lateinit var nextLastNibp: TextView

    @BindView(R.id.current_pressure)
    lateinit var nibpCurrentPressure: TextView

    @BindView(R.id.nibp_cardiac_frequency)
    lateinit var nibpCardiacFrequency: TextView

    @BindView(R.id.nibp_layout)
    lateinit var nibpBackground: LinearLayout

    /**
     * Tapping it switches between VISIBLE and INVISIBLE. INVISIBLE keeps its layout space, so the
     * surrounding views do not shift.
     */
    @BindView(R.id.connection_statistics)
    lateinit var connectionStatistics: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.capno_etco2)
    lateinit var capnoEtCo2: TextView

    @BindView(R.id.capno_respiratory_frequency)
    lateinit var capnoRespiratoryFrequency: TextView

    @BindView(R.id.capno_ico2)
    lateinit var capnoICo2: TextView

    /**
     * Elementos de la interfaz mostrados para Monitor reducido unicamente
     */
    @BindView(R.id.comp_spo2)
    lateinit var compSpo2: TextView

    /**
     * The comp* views belong to compactSensorLayout, which the picture-in-picture listener shows
     * only while the activity is in picture-in-picture mode.
     */
    @BindView(R.id.comp_fc_ppg)
    lateinit var compfcPpg: TextView

    @BindView(R.id.comp_bpm)
    lateinit var compBpm: TextView

    @BindView(R.id.comp_temp1)
    lateinit var compTemp1: TextView

    @BindView(R.id.comp_temp2)
    lateinit var compTemp2: TextView

    @BindView(R.id.comp_temp_delta)
    lateinit var compTempDelta: TextView

    @BindView(R.id.comp_last_nibp)
    lateinit var complastNibp: TextView

    @BindView(R.id.comp_next_last_nibp)
    lateinit var compNextLastNibp: TextView

    @BindView(R.id.comp_capno_etco2)
    lateinit var compCapnoEtco2: TextView

    @BindView(R.id.comp_capno_respiratory_frequency)
    lateinit var compCapnoRespiratoryFrequency: TextView

    @BindView(R.id.comp_capno_ico2)
    lateinit var compCapnoIco2: TextView

    /**
     * Hidden outside picture-in-picture. In picture-in-picture it replaces fullSensorLayout, and
     * the toolbar and version text are hidden.
     */
    @BindView(R.id.comp_sensor_layout)
    lateinit var compactSensorLayout: ViewGroup

    /**
     * Elementos de la interfaz para Sensores NIBP
     */
    @BindView(R.id.nibp_history)
    lateinit var nibpHistoryChart: NibpHistoryChart

    @BindView(R.id.nibp_status_icon)
    lateinit var nibpStatusIcon: ImageView

    @BindView(R.id.nibp_manual_icon)
    lateinit var nibpManualIcon: ImageView

    @BindView(R.id.nibp_next_measurement)
    lateinit var nibpNextMeasurement: TextView

    /**
     * Its click listener is set again in configureNibpModule every time the module set changes.
     * The new listener replaces the previous one and captures the current module.
     */
    @BindView(R.id.nibp_request_measurement)
    lateinit var nibpRequestMeasurementButton: MaterialButton

    @BindView(R.id.online_oscillometry_view)
    lateinit var onlineOscillometryView: OnlineOscillometryView

    /**
     * Elementos de la interfaz para Sensores PPG
     */
    @BindView(R.id.ppg_status)
    lateinit var ppgStatus: TextView

    @BindView(R.id.fc_ppg)
    lateinit var ppgPulse: TextView

    @BindView(R.id.ppg_layout)
    lateinit var ppgBackground: LinearLayout

    @BindView(R.id.ppg_calibrating_progress)
    lateinit var ppgCalibratingProgress: ProgressBar

    @BindView(R.id.ppg_request_calibration)
    lateinit var ppgRequestCalibrationButton: Button

    @BindView(R.id.ppg_status_icon)
    lateinit var ppgStatusIcon: ImageView

    /**
     * Elementos de la interfaz para Sensores CO2
     */
    @BindView(R.id.capno_control_status_text)
    lateinit var capnoControlStatusText: TextView

    @BindView(R.id.capno_layout)
    lateinit var capnoLayout: LinearLayout

    @BindView(R.id.capno_control_status_image)
    lateinit var capnoControlStatusImage: ImageView

    @BindView(R.id.capno_zero_button)
    lateinit var capnoZeroButton: Button

    /**
     * Set to true the first time the recording controls are shown, which happens when
     * setStartRecordingButtonVisibility(false) runs. It is reset to false just before a recording
     * is started from the toolbar. stopActivity reports RESULT_OK only when it is true.
     */
    private var hasRecorded = false

    /**
     * Elementos de la interfaz para Sensores ECG
     */
    @BindView(R.id.ecg_layout)
    lateinit var ecgBackground: LinearLayout

    @BindView(R.id.ecg_lead_off)
    lateinit var ecgLeadOff: EcgLeadOffView

    /**
     * Grupos de datos en la vista mejorada
     */
    @BindView(R.id.sensor_readings_root)
    lateinit var sensorReadingsGroup: ViewGroup

    /**
     * In picture-in-picture mode this group is swapped for compactSensorLayout.
     */
    @BindView(R.id.sensor_readings_layout)
    lateinit var fullSensorLayout: ViewGroup

    /**
     * Taken from the battery menu item's icon in onCreate. The cast throws a ClassCastException if
     * that icon is not a LevelListDrawable.
     */
    private var batteryDrawable: LevelListDrawable? = null

    /**
     * Built once in onCreate by setupNibpBackgroundAnimator, after the views are bound.
     */
    private var nibpBackgroundAnimator: ValueAnimator? = null

    /**
     * An OnlineEcgNewView added to the online_ecg_view frame in onCreate. onStart and onStop
     * resume and pause it, so it must exist before onStart runs.
     */
    private lateinit var glSurfaceView: GLSurfaceView
    /**
     * Holds the most recent EcgSettings emitted by derivedEcgSettings. showSettingsPopup
     * dereferences it with !!, so that collector must have emitted at least once before the
     * settings popup opens.
     */
    internal var settings: EcgSettings? = null

    internal lateinit var batteryMenuItem: MenuItem

    /**
     * Its title follows oscillometryPopupToggle. onCreate sets the initial title and
     * toggleOscillometryPopup updates it.
     */
    private lateinit var oscillometryPopupToggleMenuItem: MenuItem

    /**
     * Assigned only by updatePipParams on API 26 or higher. The enter_pip_mode menu item is made
     * visible only there and is handled only on API 26 or higher.
     */
    private lateinit var pipParams: PictureInPictureParams

    internal val logger: LoggerInterface = appLogModule.getLogger(MonitorAcquisitionActivity::class)

    /**
     * Cleared in three cases: when the module set has no ECG module, when the service disconnects,
     * and in onDestroy.
     */
    val disposables = CompositeDisposable()
    /**
     * The single slot shared by the progress dialog, the debug popup, the exit dialog, the
     * try-again dialog and the other popups. Each show* method disposes the current entry before
     * storing its own, so at most one of them is tracked at a time.
     */
    private var dialogDisposable: RunnableDisposable? = null

    internal val stringsRepository: StringsRepository by inject()
    /**
     * Holds the ProgressDialog, or Unit while the debug popup is open, and null when nothing is
     * tracked. showProgressDialog and showDebugPopup use the null check to decide between opening
     * a new one and closing and reopening.
     */
    internal var progressDialog: Any? = null

    /**
     * Handler para manejar tareas asíncronas en el hilo principal.
     */
    private var handler: Handler? = null

    /**
     * Color de ECG leido desde los recursos de la aplicación.
     */
    var ecgColor = Color.WHITE

    /**
     * Color de pulso oximetro leido desde los recursos de la aplicación.
     */
    var ppgColor = Color.WHITE

    /**
     * Color de NIBP leido desde los recursos de la aplicación.
     */
    var nibpColor = Color.WHITE

    /**
     * Color representativo de CO2 leido desde los recursos de la aplicación.
     */
    var capnoColor = Color.WHITE

    /**
     * Color de inicio de CO2 leido desde los recursos de la aplicación.
     */
    var capnoStartColor = Color.WHITE

    /**
     * Color de las rejillas leido desde los recursos de la aplicación.
     */
    var gridColor = Color.RED

    /**
     * Collectors react to this StateFlow. The toolbar is set up for each non-null value, and NIBP
     * history and countdown read its current value when their module is configured.
     */
    internal val service = MutableStateFlow<MonitorAcquisitionService?>(null)

    /**
     * Resolved from colorOnSurface in onCreate and used to tint every menu icon.
     */
    internal var menuItemColor: Int = 0

    /**
     * Starts as true. When false, new NIBP results no longer open the oscillometry popup.
     */
    private var oscillometryPopupToggle = true

    /**
     * Read from the theme preferences in onCreate. A missing key counts as night. It chooses white
     * or black for the blinking text and the sound icon.
     */
    private var isNight = false

    /**
     * These three values only seed the initial StateFlows. onCreate then overwrites the flows with
     * the saved preferences.
     */
    private var ecgGain = 10.0f

    private var ppgGain = 100.0f

    private var speed = 10

    internal val isInAutomaticMode = AtomicBoolean(false)

    /**
     * The sampling-rate flows start at 500 and 250. They are internal so that collectors elsewhere
     * can update them, and every change produces a new EcgSettings.
     */
    internal val ecgSamplingRateState = MutableStateFlow(500.0f)

    internal val ppgSamplingRateState = MutableStateFlow(250.0f)

    private val ecgGainState = MutableStateFlow(ecgGain)

    private val ppgGainState = MutableStateFlow(ppgGain)

    private val speedState = MutableStateFlow(speed)

    /**
     * Cursor size and trace thickness are 40 and 2 normally and 4 and 1 in picture-in-picture.
     * Both are multiplied by screen density in getEcgSettingsFor.
     */
    private val cursorSize = MutableStateFlow(40.0f)

    private val traceThickness = MutableStateFlow(2.0f)

    /**
     * There are two graph slots, ECG from getEcgSlotContent(1) and Ppg by default.
     * showSettingsPopup writes indexes 0 and 1, so the list must always hold at least two entries.
     */
    internal val slotsConfigState = MutableStateFlow<List<SlotContent>>(listOf(getEcgSlotContent(1), Ppg))

    /**
     * Determina si los gráficos están en modo de pausa.
     */
    var isGraphPaused: Boolean by atomic(false)
        /**
         * Backed by an atomicfu delegate so it can be read from other threads. Only this class can
         * set it, and onDestroy sets it to true.
         */
        private set

    /**
     * Configuración de los gráficos recalculada cada vez que cambia alguno de sus parámetros.
     */
    @Suppress("UNCHECKED_CAST")
    private val derivedEcgSettings: Flow<EcgSettings> = combine(
        ecgSamplingRateState,
        ppgSamplingRateState,
        ecgGainState,
        ppgGainState,
        speedState,
        slotsConfigState,
        cursorSize,
        traceThickness
    ) { values ->
        getEcgSettingsFor(
            values[5] as List<SlotContent>,
            values[4] as Int,
            values[2] as Float,
            values[0] as Float,
            values[3] as Float,
            values[1] as Float,
            values[6] as Float,
            values[7] as Float
        )
    }

    /**
     * Verifica si los suscriptores ya han sido configurados previamente para evitar duplicados.
     */
    private val hasSetupSubscribersOnce = AtomicBoolean(false)


    /**
     * A null module returns before anything is launched. The collector runs in the given scope, so
     * it is cancelled when setupSubscribers replaces that scope after a module-set change.
     */
    fun configureAlertModule(scope: CoroutineScope, alertModule: AlertAcquisitionControllerModule?) {
        alertModule ?: return
        logger.d { "configureAlertModule()" }
        scope.launch { collectAlertState(alertModule) }
    }

    /**
     * Same pattern as the other configure methods: a null module does nothing, and the collector
     * lives only as long as the given scope.
     */
    fun configureBatteryModule(
        scope: CoroutineScope,
        batteryModule: BatteryAcquisitionControllerModule?
    ) {
        batteryModule ?: return
        logger.d { "configureBatteryModule()" }
        scope.launch { collectBatteryState(batteryModule) }
    }

    /**
     * Each observer gets its own coroutine, so one observer that suspends indefinitely does not
     * block the others. The zero-button request is launched in lifecycleScope rather than in
     * scope, so cancelling the module scope does not abort a request already in flight.
     */
    fun configureCapnoModule(scope: CoroutineScope, capnoModule: CapnoAcquisitionControllerModule?) {
        capnoModule ?: return
        logger.d { "configureCapnoModule()" }
        scope.launch { with(CapnoControlStateObserver(capnoModule, this@MonitorAcquisitionActivity)) { observe() } }
        scope.launch { with(CapnoStateObserver(capnoModule, this@MonitorAcquisitionActivity)) { observe() } }
        scope.launch { with(CapnoEtco2Observer(capnoModule, this@MonitorAcquisitionActivity)) { observe() } }
        scope.launch { with(CapnoIco2Observer(capnoModule, this@MonitorAcquisitionActivity)) { observe() } }
        scope.launch { with(CapnoRespiratoryFrequencyObserver(capnoModule, this@MonitorAcquisitionActivity)) { observe() } }
        scope.launch { collectCapnoWaveform(capnoModule) }
        // When no service is bound, the click does nothing.
        capnoZeroButton.setOnClickListener {
            service.value?.let { service -> lifecycleScope.launch { service.requestCapnoZero() } }
        }
    }

    /**
     * Launches two independent collectors in the module scope, one for ECG sample batches and one
     * for lead-off state.
     */
    fun configureEcgModule(scope: CoroutineScope, ecgModule: EcgAcquisitionControllerModule?) {
        ecgModule ?: return
        logger.d { "configureECGModule()" }
        scope.launch { collectEcgBatches(ecgModule, this@MonitorAcquisitionActivity) }
        scope.launch { collectEcgLeadOff(ecgModule, this@MonitorAcquisitionActivity) }
    }

    /**
     * Both the ECG heart rate and the PPG pulse rate are read from the HRV module, not from the
     * ECG or PPG modules.
     */
    fun configureHrvModule(scope: CoroutineScope, hrvModule: HrvAcquisitionControllerModule?) {
        hrvModule ?: return

        logger.d { "configureHrvModule" }

        scope.launch { collectEcgCardiacFrequency(hrvModule, this@MonitorAcquisitionActivity) }
        scope.launch { collectPpgPulseFrequency(hrvModule, this@MonitorAcquisitionActivity) }
    }

    /**
     * The NIBP collectors, online state, results, history and countdown all live in the module
     * scope, except the history collector's calls that need a bound service, which are skipped
     * when no service is bound.
     */
    fun configureNibpModule(scope: CoroutineScope, nibpModule: NibpAcquisitionControllerModule?) {
        nibpModule ?: return
        logger.d { "configureNibpModule()" }

        scope.startNibpCollectors(nibpModule, this)
        scope.launch { nibpModule.collectNibpOnlineState(this@MonitorAcquisitionActivity) }
        scope.launch { collectNibpResults(nibpModule, this@MonitorAcquisitionActivity) }
        scope.launch {
            // Requests up to the last 50 measurements and passes on only the newest ten. For
            // example, 50 entries forward the entries at indexes 40 to 49, and 3 entries forward
            // all 3. Any non-empty batch makes the oscillometry toggle menu item visible. If
            // service.value is null at this point, nothing is collected.
            service.value?.nibpHistoryController?.lastMeasurements(50)?.collect { measurements ->
                NibpHistoryCollector(this@MonitorAcquisitionActivity).emit(measurements.toList().takeLast(10))
                if (measurements.isNotEmpty()) {
                    toolbar.menu.findItem(R.id.oscillometry_popup_toggle)?.let { toggleMenuItem ->
                        toggleMenuItem.setVisible(true)
                    }
                }
            }
        }
        // The countdown is started only if a service is bound when the module is configured.
        service.value?.let { service -> scope.launch { collectNibpCountdown(service, this@MonitorAcquisitionActivity) } }
        // The NIBP state is read when the button is clicked. IDLE starts a measurement, and any
        // other state cancels the one in progress.
        nibpRequestMeasurementButton.setOnClickListener {
            service.value?.apply {
                scope.launch {
                    // A measurement in progress is cancelled by the same button.
                    if (nibpModule.nibpOnlineStateStream.value == NibpState.IDLE) {
                        requestNibpProcedureIfPossible()
                    } else {
                        cancelNibpProcedure()
                    }
                }
            }
        }
    }

    /**
     * The calibration button and the sample, status and SpO2 collectors are all reattached on
     * every module-set change.
     */
    fun configurePpgModule(scope: CoroutineScope, ppgModule: PpgAcquisitionControllerModule?) {
        ppgModule ?: return

        logger.d { "configurePPGModule()" }

        scope.launch { ppgModule.collectPpgSamples(this@MonitorAcquisitionActivity) }
        scope.launch { collectPpgStatus(ppgModule, this@MonitorAcquisitionActivity) }
        scope.launch { collectSpo2Stream(ppgModule, this@MonitorAcquisitionActivity) }
        ppgRequestCalibrationButton.setOnClickListener {
            service.value?.requestPpgCalibration()
        }
    }

    /**
     * Shows an SpO2 reading; a negative value is shown as "-" in both the compact and the full
     * layout.
     */
    fun onSpo2Measurement(value: Float) {
        // For example, 97.6 is shown as "98" and -1 is shown as "-". roundToInt rounds halves up,
        // so 97.5 becomes "98".
        val text = if (value < 0) "-" else value.roundToInt().toString()
        spo2.text = text
        compSpo2.text = text
    }

    /**
     * Signal synchronisation needs both the ECG and the PPG module. If either is missing, the
     * coroutine ends at once without collecting.
     */
    private fun configureSignalSync(scope: CoroutineScope, ecgModule: EcgAcquisitionControllerModule?, ppgModule: PpgAcquisitionControllerModule?) {
        scope.launch {
            if (ecgModule == null || ppgModule == null) return@launch
            collectSignalSync(ecgModule, ppgModule, this@MonitorAcquisitionActivity)
        }

    }

    /**
     * A null module returns without launching the collector.
     */
    fun configureTempModule(scope: CoroutineScope, tempModule: TemperatureAcquisitionControllerModule?) {
        tempModule ?: return
        logger.d { "configureTempModule()" }
        scope.launch { collectTemperature(tempModule, this@MonitorAcquisitionActivity) }
    }

    /**
     * The animator is cached in view.tag and created on the first call, so its colors are fixed at
     * that point. Starting is skipped while it is already running, which keeps update listeners
     * from piling up. On deactivation, start() followed by cancel() moves the animator back to its
     * starting value, so the background becomes the transparent color before the listeners are
     * removed. Any non-animator tag on the view is overwritten.
     */
    internal fun setAlertActive(view: View, active: Boolean) {
        var valueAnimator = view.tag as? ValueAnimator
        val transparentColor = Color.argb(
            0,
            Color.red(nibpBackgroundActiveColor),
            Color.green(nibpBackgroundActiveColor),
            Color.blue(nibpBackgroundActiveColor)
        )

        if (valueAnimator == null) {
            // Both colors share the active color's RGB, and only alpha moves from 0 to its full
            // value. The animation pulses back and forth every 500 ms.
            valueAnimator = ValueAnimator.ofArgb(transparentColor, nibpBackgroundActiveColor)
            view.tag = valueAnimator
        }

        if (active && !valueAnimator!!.isRunning) {
            view.setBackgroundColor(transparentColor)
            valueAnimator.addUpdateListener { animator1 ->
                val color = animator1.animatedValue as Int
                view.setBackgroundColor(color)
            }
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            valueAnimator.duration = 500
            valueAnimator.start()
        } else if (!active) {
            valueAnimator!!.start()
            valueAnimator.cancel()
            valueAnimator.removeAllUpdateListeners()
        }
    }

    /**
     * The text variant blinks between the text color present on the first call and white in night
     * mode or black in day mode. Because the animator is cached in the tag, later changes to the
     * text color do not alter its start color.
     */
    internal fun setAlertActive(view: TextView, active: Boolean) {
        var valueAnimator = view.tag as? ValueAnimator
        val baseColor = view.currentTextColor
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofArgb(
                baseColor, if (isNight) Color.WHITE else Color.BLACK
            )
            view.tag = valueAnimator
        }

        if (active && !valueAnimator!!.isRunning) {
            view.setTextColor(baseColor)
            valueAnimator.addUpdateListener { animator1 ->
                val color = animator1.animatedValue as Int
                view.setTextColor(color)
            }
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            valueAnimator.duration = 500
            valueAnimator.start()
        } else if (!active) {
            // As in the background variant, start() then cancel() restores the base text color
            // through the still-attached listener before the listeners are removed.
            valueAnimator!!.start()
            valueAnimator.cancel()
            valueAnimator.removeAllUpdateListeners()
        }
    }

    /**
     * Crea la cadena con la información de la versión de la aplicación. Se muestra en la parte
     * superior de la interfaz tras el nombre de la aplicación.
     */
    fun buildAppVersionString(): String = "2.24.0 (" + 80.toString() + ") / 13.0.0"

    /**
     * Destruye popups y dialogos de progreso.
     */
    fun dismissProgressDialog() {
        // Closes whatever dialogDisposable tracks, which can be a popup or an alert dialog as well
        // as the progress dialog. Clearing progressDialog lets the next showProgressDialog call
        // create a new dialog.
        dialogDisposable?.dispose()
        progressDialog = null
        dialogDisposable = null
    }


    /**
     * Opens the chart preview popup for the current record. If there is no current record or it
     * has no id, nothing is shown.
     */
    private fun generateChartImage(service: MonitorAcquisitionService) {
        lifecycleScope.launch {
            service.currentRecord?.id?.let { recordId ->
                showPreviewPopup(recordId)
            }
        }
    }

    /**
     * 1. Obtener el [MonitorAcquisitionService]
     *      [MonitorAcquisitionActivity.onServiceConnected]
     *          - Se llama al evento [handleServiceConnected].
     */
    fun getCurrentServiceState(service: MonitorAcquisitionService) {
        // Suspends for up to 5000 ms until the service reports a non-null module list. If the list
        // arrives, subscribers are set up, and that step runs only once per activity instance. If
        // the time runs out, the try-again dialog is shown. The try-again dialog calls this method
        // again.
        lifecycleScope.launch {
            val modules = withTimeoutOrNull(5000) {
                service.activeAcquisitionModules.first { modules -> modules != null }
            }
            if (modules != null) {
                setupSubscribers(service)
            } else {
                showTryAgainDialog(
                    message = getString(CommonR.string.inp_values_not_coming)
                )
            }
        }
    }

    /**
     * Genera la configuración del gráfico de las señales en la pantalla de monitoreo paasando los Derivaciones.
     */
    fun getEcgSettingsFor(
        slotSettings: List<SlotContent>,
        speed: Int,
        ecgGain: Float,
        ecgSamplingRate: Float,
        ppgGain: Float,
        ppgSamplingRate: Float,
        cursorSize: Float,
        thickness: Float
    ) = with(resources.displayMetrics) {
        // Builds a new EcgSettings on every call, with one DerivationSettings per slot. All sizes
        // are scaled by the screen density from displayMetrics, and every color is converted to
        // 0–1 float channels. The result is emitted through derivedEcgSettings to the graphs and
        // is kept in settings.
        logger.d {
            "getEcgSettingsFor: speed: $speed, ecgGain: $ecgGain, ecgSR: $ecgSamplingRate, " +
                    "ppgGain: $ppgGain, ppgSr: $ppgSamplingRate, displayMetrics: $this"
        }
        // Some fields are expected as colors ranging from 0.0 to 1.0.

        val settings = EcgSettings()
        settings.run {
            settings.debug = false
            // The number of derivations and the number shown on screen both equal the slot count.
            // Labels follow slot order, so slot 0's label goes to the first trace.
            settings.derivations = slotSettings.size
            settings.derivationsOnScreen = slotSettings.size
            settings.labels = slotSettings.map { it.label }.toTypedArray()
            settings.squaresPerWave = 30
            settings.offsetSquaresFromBorder = 5
            val typedValue = TypedValue()
            // Uses the window background only when it resolves to a color value and not to a
            // drawable reference. For example, 0xFF202020 gives R, G and B of 32/255 ≈ 0.125 and
            // alpha 1.
            if (this@MonitorAcquisitionActivity.theme.resolveAttribute(
                    android.R.attr.windowBackground,
                    typedValue,
                    true
                ) &&
                typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                val windowBackground = typedValue.data
                settings.backgroundColorR = Color.red(windowBackground) / 255f
                settings.backgroundColorG = Color.green(windowBackground) / 255f
                settings.backgroundColorB = Color.blue(windowBackground) / 255f
                settings.backgroundColorA = Color.alpha(windowBackground) / 255f
            } else {
                // Default to black if the attribute could not be resolved
                settings.backgroundColorR = 0f
                settings.backgroundColorG = 0f
                settings.backgroundColorB = 0f
                settings.backgroundColorA = 1f
            }
            // Strong assumption: Most likely, if the background is brilliant, we are in light mode.
            // If that is the case, make the labels and numbers black.
            // Otherwise, make them white to ensure visibility.
            if (settings.backgroundColorR > 0.5) {
                // Only the red channel is tested. White (R = 1.0) gets black labels, while
                // 0xFF202020 (R ≈ 0.125) and a pure blue background (R = 0) get white labels.
                settings.labelColorR = 0f
                settings.labelColorG = 0f
                settings.labelColorB = 0f
            } else {
                settings.labelColorR = 1f
                settings.labelColorG = 1f
                settings.labelColorB = 1f
            }
            // The grid is turned off, but its thickness and colors are still filled in. With
            // density 2.75 each grid line would be 5.5 px, using the translucent gray grid color.
            settings.drawGrid = false
            settings.gridThickness = density * 2.0f
            settings.gridDivThickness = density * 2.0f
            settings.gridColorR = Color.red(gridColor) / 255f
            settings.gridColorG = Color.green(gridColor) / 255f
            settings.gridColorB = Color.blue(gridColor) / 255f
            settings.gridColorA = Color.alpha(gridColor) / 255f
            settings.gridDivColorR = Color.red(gridColor) / 255f
            settings.gridDivColorG = Color.green(gridColor) / 255f
            settings.gridDivColorB = Color.blue(gridColor) / 255f
            settings.gridDivColorA = Color.alpha(gridColor) / 255f
            // Each cursor is painted in the background color, so it appears as a moving gap over
            // the trace. Its width is cursorSize times density: 40 × 2 = 80 px normally and 4 × 2
            // = 8 px in picture-in-picture.
            settings.derivationSettings = Array(slotSettings.size) { index ->
                DerivationSettings().apply {
                    drawCursor = true
                    cursorThickness = cursorSize * density
                    drawBaseline = false
                    traceThickness = density * thickness
                    cursorColorR = settings.backgroundColorR
                    cursorColorG = settings.backgroundColorG
                    cursorColorB = settings.backgroundColorB
                    cursorColorA = settings.backgroundColorA
                    yOffsetSquares = 0f
                    isFilled = false
                    // Ecg is matched by type, while Ppg and Capno are matched by equality. A slot
                    // that matches none of the three keeps DerivationSettings defaults for speed,
                    // gain and sampling rate, and gets no trace color.
                    when (slotSettings[index]) {
                        is Ecg -> {
                            this.speed = speed.toFloat()
                            gain = ecgGain
                            // The sampling rate is rounded to a whole number, so 499.6 Hz is sent
                            // as 500.
                            samplingRate = ecgSamplingRate.roundToInt().toFloat()
                            setTraceColor(this, ecgColor)
                        }

                        Ppg -> {
                            this.speed = speed.toFloat()
                            gain = ppgGain
                            samplingRate = ppgSamplingRate.roundToInt().toFloat()
                            setTraceColor(this, ppgColor)
                        }

                        // Capnography ignores the gain and sampling-rate arguments. It uses gain
                        // 0.5 and 100 Hz and sweeps at half speed, so speed 10 becomes 5. It is
                        // drawn filled, with a gradient from capnoStartColor to capnoColor,
                        // shifted 15 squares down.
                        Capno -> {
                            gain = 0.5f
                            samplingRate = 100f
                            this.speed = speed / 2f
                            setTraceColor(this, capnoStartColor, capnoColor)
                            isFilled = true
                            yOffsetSquares = -15.0f
                        }
                    }
                }
            }
        }
        // Returns out of the with block on resources.displayMetrics, which makes the built
        // settings the function's result.
        return@with settings
    }

    /**
     * Formatea los datos de NIBP para mostrar en la interfaz.
     */
    private fun getLastNibpMeasurementString(measurement: NibpMeasurementSummary): String = with(measurement.bloodPressures) {
        // Produces text such as "120 / 80 (93)", with systolic, diastolic and mean in that order.
        // The digits follow the default locale.
        String.format(Locale.getDefault(), "%d / %d (%d)", systolic.value, diastolic.value, mean.value)
    }

    /**
     * Null when no service is bound or when the service has no current record.
     */
    fun getRecord(): AnestheticRecord? = service.value?.currentRecord

    /**
     * Shifts the previous reading into the "next last" fields in both layouts before writing the
     * new one. A missing pulse value shows "-". The oscillometry popup opens only when the toggle
     * is on and the activity is not in picture-in-picture; below API 24 picture-in-picture is
     * treated as off.
     */
    fun handleNewNibpMeasurement(nibpMeasurement: NibpCalculatorOutput.Success) {
        nextLastNibp.text = lastNibp.text
        compNextLastNibp.text = lastNibp.text
        val lastNibpMeasurementString =
            getLastNibpMeasurementString(nibpMeasurement.toSummary())
        lastNibp.text = lastNibpMeasurementString
        complastNibp.text = lastNibpMeasurementString
        nibpCardiacFrequency.text = nibpMeasurement.pulsePerMinute?.value?.toString() ?: "-"
        logger.v { "Showing last NIBP measurement: $lastNibpMeasurementString" }
        val isInPictureInPictureMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInPictureInPictureMode
        } else false

        if (oscillometryPopupToggle && !isInPictureInPictureMode) {
            showOscillometryPopup(nibpMeasurement)
        }
    }

    /**
     * 2. Inicializar el servicio.
     */
    private fun handleServiceConnected(binder: MonitorAcquisitionService.AcquisitionBinder) {
        // The service is published to the StateFlow first, so the toolbar collector set up in
        // onCreate can react before the rest of this method runs.
        this.service.value = binder.service
        val service = binder.service
        // The NIBP readiness wait runs in its own coroutine and is not awaited here.
        lifecycleScope.launch { service.waitValidForNibp() }
        // A species already stored on the service wins, which keeps it across rebinds. Otherwise
        // the intent extra is mapped and written back to the service. A missing extra is read as
        // 0.
        val species = service.species ?: mapSpeciesFromDetector(
            intent.getIntExtra(
                KEY_SPECIES, 0
            )
        ).also { service.species = it }
        // Alarm settings are loaded per species and replace the service's alert configuration on
        // every connect.
        service.alertConfig = SettingsPopup.loadAlarmSettings(this, species)
        // When the service already has a record, the start group is shown and the recording group
        // is hidden.
        if (getRecord() != null) {
            setStartRecordingButtonVisibility(visible = true)
        } else {
            // The extra must be a UUID string like the one written by startAcquisitionWithRecord,
            // otherwise UUID.fromString throws. Recording counts as started only when the record
            // loaded, startRecording did not throw, and the service reports that it is recording.
            // On failure a toast appears and the start button stays visible. The state query runs
            // inside this coroutine, after the recording attempt, and the return prevents a second
            // query below.
            intent.getStringExtra(KEY_RECORD_UUID)?.let { recordUuid ->
                lifecycleScope.launch {
                    val record = service.recordRepository.loadAnestheticRecord(UUID.fromString(recordUuid)).getOrNull()
                    record?.let { service.setCurrentRecord(it) }
                    val started = record != null &&
                            runCatching { service.startRecording() }.isSuccess &&
                            service.isRecording()
                    if (!started) {
                        Toast.makeText(
                            this@MonitorAcquisitionActivity,
                            getString(R.string.inp_ocurrio_un_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    setStartRecordingButtonVisibility(!started)
                    getCurrentServiceState(service)
                }
                return
            }
        }
        getCurrentServiceState(service)
    }

    /**
     * Any id that matches none of the three known species maps to UNKNOWN.
     */
    private fun mapSpeciesFromDetector(speciesFromIntent: Int) = when (speciesFromIntent) {
        KnownSpecies.HORSE.dbId -> KnownSpecies.HORSE
        KnownSpecies.CAT.dbId -> KnownSpecies.CAT
        KnownSpecies.DOG.dbId -> KnownSpecies.DOG
        else -> KnownSpecies.UNKNOWN
    }

    private fun onStopMenuItemClick(item: MenuItem): Boolean = stopActivity()

    /**
     * Returns true so the item's own listener consumes the click and the toolbar listener does not
     * receive it.
     */
    private fun onLibcommDebugMenuItemClick(item: MenuItem): Boolean {
        showDebugPopup()
        return true
    }

    /**
     * Coloca el en modo de pantalla completa.
     */
    @Suppress("DEPRECATION")
    private fun setFullscreen() {
        // Sets both the legacy system-UI flags and the compat insets controller. Bars revealed by
        // a swipe hide again. The method is called again whenever the window regains focus.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView)
        insetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController?.hide(WindowInsetsCompat.Type.navigationBars())
    }

    /**
     * Controla la visibilidad del botón de iniciar grabación.
     */
    fun setStartRecordingButtonVisibility(visible: Boolean) {
        // A false argument means recording controls are shown, which latches hasRecorded to true.
        // The start and recording groups are always shown with opposite visibility.
        if (!hasRecorded && !visible) {
            hasRecorded = true
        }
        toolbar.menu.setGroupVisible(R.id.start_group, visible)
        toolbar.menu.setGroupVisible(R.id.recording_group, !visible)
    }

    /**
     * Cambia los colores de la grafica acorde a la señal representada.
     */
    private fun setTraceColor(derivation: DerivationSettings, color: Int, colorEnd: Int = color) {
        // Changes the color of each derivation. It is a solid color per derivation.
        // It is a RGBA color with values ranging from 0.0 to 1.0.
        derivation.traceColorR = Color.red(color) / 255f
        // Because colorEnd defaults to color, a single-color call gives a solid trace. For
        // example, 0xFF00FF00 becomes (0, 1, 0, 1) for both the start and the end color.
        derivation.traceColorG = Color.green(color) / 255f
        derivation.traceColorB = Color.blue(color) / 255f
        derivation.traceColorA = Color.alpha(color) / 255f
        derivation.endColorR = Color.red(colorEnd) / 255f
        derivation.endColorG = Color.green(colorEnd) / 255f
        derivation.endColorB = Color.blue(colorEnd) / 255f
        derivation.endColorA = Color.alpha(colorEnd) / 255f
    }

    /**
     * Prepara la animación del fondo de NIBP.
     */
    private fun setupNibpBackgroundAnimator() {
        // The animation starts from the layout's current solid background color, or from light
        // gray when the background is not a ColorDrawable.
        val start = if (nibpBackground.background is ColorDrawable)
            (nibpBackground.background as ColorDrawable).color
        else
            Color.LTGRAY

        // ArgbEvaluator interpolates each channel separately, which avoids the jumps that plain
        // integer interpolation of packed colors would cause. The animation pulses back and forth
        // every 500 ms.
        val colorAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            start,
            nibpBackgroundActiveColor
        )
        colorAnimator.duration = 500
        colorAnimator.addUpdateListener { animator1: ValueAnimator ->
            val color = animator1.animatedValue as Int
            nibpBackground.setBackgroundColor(color)
        }
        colorAnimator.repeatMode = ValueAnimator.REVERSE
        colorAnimator.repeatCount = ValueAnimator.INFINITE
        nibpBackgroundAnimator = colorAnimator
    }

    /**
     * compareAndSet makes only the first call per activity instance do any work. Later calls, for
     * example from the try-again path, only log.
     */
    fun setupSubscribers(service: MonitorAcquisitionService) {
        logger.d { "setupSubscribers()" }
        if (!hasSetupSubscribersOnce.compareAndSet(false, true)) {
            logger.d { "setupSubscribers() - Subscribers already initialized, skipping." }
            return
        }

        with(service) {
            // If the service is already recording, for example after the activity is recreated,
            // the start button is hidden at once.
            if (isRecording()) {
                // Hide the button
                setStartRecordingButtonVisibility(visible = false)
            }
        }

        // For each new module list, the previous scope is cancelled, which stops every collector
        // and observer bound to the old modules. A fresh SupervisorJob is then created as a child
        // of the lifecycle job. A failing collector therefore does not cancel its siblings, and
        // all of them still end with the activity.
        lifecycleScope.launch {
            var scope = CoroutineScope(
                SupervisorJob(lifecycleScope.coroutineContext.job) + Dispatchers.Main
            )
            service.activeAcquisitionModules.collect { activeAcquisitionModules ->
                scope.cancel()
                scope = CoroutineScope(
                    SupervisorJob(lifecycleScope.coroutineContext.job) + Dispatchers.Main
                )
                // Modules are wired only when an ECG module is present. Without one, no other
                // module is configured even if it is active, and the Rx disposables are cleared.
                activeAcquisitionModules?.firstOfType<EcgAcquisitionControllerModule>()?.let { ecgModule ->
                    configureEcgModule(scope, ecgModule)
                    configurePpgModule(scope, activeAcquisitionModules?.firstOfType<PpgAcquisitionControllerModule>())
                    configureSignalSync(scope, ecgModule, activeAcquisitionModules?.firstOfType<PpgAcquisitionControllerModule>())
                    configureCapnoModule(scope, activeAcquisitionModules?.firstOfType<CapnoAcquisitionControllerModule>())
                    configureTempModule(scope, activeAcquisitionModules?.firstOfType<TemperatureAcquisitionControllerModule>())
                    configureBatteryModule(scope, activeAcquisitionModules?.firstOfType<BatteryAcquisitionControllerModule>())
                    configureHrvModule(scope, activeAcquisitionModules?.firstOfType<HrvAcquisitionControllerModule>())
                    configureNibpModule(scope, activeAcquisitionModules?.firstOfType<NibpAcquisitionControllerModule>())
                    configureAlertModule(scope, activeAcquisitionModules?.firstOfType<AlertAcquisitionControllerModule>())
                } ?: run {
                    disposables.clear()
                }
            }
        }
        // These two collectors live in lifecycleScope, outside the module scope, so module-set
        // changes do not restart them.
        lifecycleScope.launch { ConnectionStatisticsCollector(service, this@MonitorAcquisitionActivity).collect() }
        lifecycleScope.launch { DeviceCollector(service, this@MonitorAcquisitionActivity).collect() }
    }

    /**
     * Menu
     */
    fun setupToolbar(service: MonitorAcquisitionService) {
        // Set up the context menu callbacks and fire things off with actual actions
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The listener is replaced each time a non-null service is published, so every
                // branch uses the latest service. A true result consumes the click.
                // Picture-in-picture uses the params built in updatePipParams, and below API 26
                // the click is not handled.
                R.id.enter_pip_mode -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        enterPictureInPictureMode(pipParams)
                        true
                    } else {
                        false
                    }
                }

                R.id.calibrate_ppg -> {
                    // A false result from requestPpgCalibration shows the firmware-outdated toast,
                    // but the click still counts as handled.
                    if (!service.requestPpgCalibration()) {
                        Toast.makeText(
                            this,
                            getString(CommonR.string.inp_device_firmware_outdated),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    true
                }

                R.id.start_recording -> {
                    lifecycleScope.launch {
                        // hasRecorded is reset before recording starts, so RESULT_OK depends on
                        // this new attempt.
                        hasRecorded = false
                        startRecordingFromToolbar(service, this@MonitorAcquisitionActivity)
                    }
                    true
                }

                R.id.stop_recording -> {
                    // Confirming the dialog stops the recording and closes the activity.
                    showExitConfirmationDialog()
                    true
                }

                R.id.add_event -> {
                    // Both this branch and the drug-infusion branch require a current record with
                    // an id, because the !! calls throw otherwise.
                    startActivity(
                        EventManagerActivity.eventsFromRecord(
                            this,
                            getRecord()!!.id!!
                        )
                    )
                    true
                }

                R.id.add_drug_infusion -> {
                    startActivity(
                        DrugManagerActivity.infusionsFromRecord(
                            this,
                            getRecord()!!.id!!
                        )
                    )
                    true
                }

                R.id.generate_pdf -> {
                    // Opens the chart preview popup for the current record.
                    generateChartImage(service)
                    true
                }

                R.id.toggle_sound -> {
                    // The new checked state is the inverse of the current one. The icon is swapped
                    // and tinted white or black by theme, replacing the colorOnSurface tint from
                    // onCreate, before the beeper is updated.
                    val enabled = !item.isChecked
                    item.isChecked = enabled
                    item.setIcon(
                        if (enabled) {
                            R.drawable.ic_volume_up_black_24dp
                        } else {
                            R.drawable.ic_volume_off_black_24dp
                        }
                    )
                    item.icon?.setColorFilter(
                        if (isNight) Color.WHITE else Color.BLACK, PorterDuff.Mode.SRC_ATOP
                    )
                    toggleSound(enabled)
                    true
                }

                R.id.capno_zero -> {
                    // Same request as the capno zero button, launched in lifecycleScope.
                    lifecycleScope.launch { service.requestCapnoZero() }
                    true
                }

                R.id.settings -> {
                    showSettingsPopup(service)
                    true
                }

                R.id.mute_alarm -> {
                    // Silences only the alarm that is currently active.
                    service.disableCurrentAlarm()
                    true
                }

                R.id.oscillometry_popup_toggle -> {
                    toggleOscillometryPopup()
                    true
                }

                R.id.day_night -> {
                    // Saves the opposite theme and recreates the activity.
                    toggleTheme()
                    true
                }

                else -> false
            }
        }
    }

    private fun showDebugPopup() {
        // With nothing tracked, the debug popup opens and progressDialog is set to Unit as a
        // marker. Otherwise the tracked item, which can also be a progress dialog, is closed and
        // the method calls itself once. That second call then finds null and opens a new popup.
        if (progressDialog == null) {
            val debugPopup = LibcommDebugPopup(this, layoutInflater)

            debugPopup.show()
            progressDialog = Unit
            this.dialogDisposable = RunnableDisposable(Runnable {
                debugPopup.dismiss()
            })
        } else {
            dialogDisposable?.dispose()
            progressDialog = null
            showDebugPopup()
        }
    }

    /**
     * Dialogo para confirmar la finalizada de la grabación.
     */
    private fun showExitConfirmationDialog(): Boolean {
        // Always returns true, so onBackPressed never reaches the default back handling. Any
        // tracked popup or dialog is closed before this one is shown.
        dialogDisposable?.dispose()
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(CommonR.string.inp_finish_monitoring_q)
            .setMessage(CommonR.string.inp_finish_monitoring_message)
            .setPositiveButton(CommonR.string.inp_close) { dialog, _ -> // Cerrar la actividad
                dialog.dismiss()
                // Stops the recording, then the service, then finishes the activity.
                stopAcquisition()
            }
            .setNegativeButton(CommonR.string.inp_continue_) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .show()
        // Stored so that the next popup or onDestroy can dismiss this dialog.
        this.dialogDisposable = RunnableDisposable(Runnable {
            alertDialog.dismiss()
        })
        return true
    }

    private fun showOscillometryPopup(nibpMeasurement: NibpCalculatorOutput.Success) {
        // Inflated without a parent, because the PopupWindow hosts it.
        val popupView = layoutInflater.inflate(
            R.layout.oscillometry_popup,
            null,
            false
        )
        val oscillometryView = popupView.findViewById<OscillometryView>(R.id.graph_view)
        // Bar colors are given in the order NIBP, ECG, PPG, using the colors read in onCreate.
        oscillometryView.setBarColors(
            nibpColor,
            ecgColor,
            ppgColor
        )

        // Plots the oscillometry curve against the deflation data. The third argument is passed as
        // null.
        oscillometryView.drawGraph(
            nibpMeasurement.oscillometry,
            nibpMeasurement.deflation,
            null
        )
        // The marker indexes are passed in the order systolic, mean, diastolic, unlike the
        // systolic, diastolic, mean order of the text summary.
        oscillometryView.setBarIndexes(
            nibpMeasurement.bloodPressureIndexes.systolic,
            nibpMeasurement.bloodPressureIndexes.mean,
            nibpMeasurement.bloodPressureIndexes.diastolic
        )


        val pulseTextView = popupView.findViewById<TextView>(R.id.nibp_pulse)
        // A missing pulse hides the text with INVISIBLE, which keeps its space in the popup
        // layout.
        with(nibpMeasurement.pulsePerMinute) {
            if (this != null) {
                pulseTextView.text = value.toString()
            } else {
                pulseTextView.visibility = View.INVISIBLE
            }
        }
        // When there are no scores, no warning is shown.
        val hasOutOfBoundsSystolic = nibpMeasurement.scores?.systolicOutOfBounds ?: false
        val warningImpreciseSystolic = popupView.findViewById<TextView>(R.id.warning_imprecise_systolic)
        if (hasOutOfBoundsSystolic) {
            warningImpreciseSystolic.visibility = View.VISIBLE
        } else {
            warningImpreciseSystolic.visibility = View.GONE
        }
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // A 10 dp offset used for both x and y. At density 2 the popup sits 20 px in from the
        // bottom-start corner.
        val xOffset = 10 * metrics.density
        // Uses showPopupAtLocation with a 15000 ms delay, so the popup closes itself after 15
        // seconds.
        showPopupAtLocation(
            content = popupView,
            root = root,
            gravity = Gravity.BOTTOM or Gravity.START,
            x = xOffset.toInt(),
            y = xOffset.toInt(),
            delayToClose = 15_000
        )
    }

    private fun showPermissionRationaleDialog() {


        AlertDialog.Builder(this)
            .setTitle(R.string.inp_permission_rationale_title)
            .setMessage(CommonR.string.inp_permission_ratinale_message)
            .setNeutralButton(CommonR.string.inp_understood) { dialog, _ ->
                dialog.dismiss()
                service.value?.let(::getCurrentServiceState)
            }
            .setCancelable(false) // Prevent back press from dismissing
            .show()
    }

    /**
     * The caller supplies the size. The transparent background goes with outside-touch dismissal,
     * and fade transitions are used on API 23 and above. Showing is posted to the main handler, so
     * it happens on a later loop pass and not inside the caller.
     */
    private fun showPopup(
        drugInputPopup: PopupWindow, width: Int, height: Int, gravity: Int, x: Int, y: Int
    ) {
        dialogDisposable?.dispose()
        with(drugInputPopup) {
            setHeight(height)
            setWidth(width)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                enterTransition = Fade(Fade.IN)
                exitTransition = Fade(Fade.OUT)
            }
            if (!isFinishing()) {
                handler!!.post {
                    showAtLocation(root, gravity, x, y)
                }
            }
        }
        // Registered so that the next popup or dialog, or onDestroy, dismisses this popup.
        this.dialogDisposable = RunnableDisposable(Runnable {
            drugInputPopup.dismiss()
        })
    }

    /**
     * Crea y muestra un popup en una ubicación específica dentro de la ventana.
     *
     * @param content La vista de contenido del popup.
     * @param root La vista raíz donde se anclará el popup.
     * @param gravity La gravedad que define la posición del popup.
     * @param x Desplazamiento horizontal en píxeles.
     * @param y Desplazamiento vertical en píxeles.
     * @param delayToClose Tiempo en milisegundos para cerrar automáticamente el popup; 0 o menos no lo cierra.
     * @return El [PopupWindow] mostrado.
     */
    private fun showPopupAtLocation(
        content: View,
        root: View,
        gravity: Int,
        x: Int,
        y: Int,
        delayToClose: Int
    ): PopupWindow {
        // The old popup is disposed and the new disposable is stored before the popup is shown, so
        // it can be dismissed even before the posted show runs.
        dialogDisposable?.dispose()
        val popup = PopupWindow(this).apply {
            val closePopup = Runnable { dismiss() }
            this@MonitorAcquisitionActivity.dialogDisposable = RunnableDisposable {
                closePopup.run()
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            contentView = content
            isOutsideTouchable = true
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // The popup takes two thirds of the screen in each direction. A 1920 × 1080 screen
            // gives 1280 × 720.
            height = (metrics.heightPixels / 1.5).toInt()
            width = (metrics.widthPixels / 1.5).toInt()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                enterTransition = Fade(Fade.IN)
                exitTransition = Fade(Fade.OUT)
            }
            if (!isFinishing) {
                handler!!.post {
                    showAtLocation(root, gravity, x, y)
                }
            }
            if (delayToClose > 0) {
                // The same closePopup runnable serves the timeout and the disposable, so either
                // one can dismiss the popup. A delay of 0 or less leaves it open until it is
                // dismissed by touch or replaced.
                handler!!.postDelayed(closePopup, delayToClose.toLong())
            }
        }
        return popup
    }

    /**
     * Muestra un [PopupWindow] con una vista previa del gráfico asociado a un registro (Record).
     *
     * @param recordId UUID del registro cuya vista previa se desea mostrar.
     */
    fun showPreviewPopup(recordId: UUID) {
        // Sized at 90% of the screen, so 2000 × 1200 gives 1800 × 1080, and centered through
        // showPopup.
        val previewPopup = ChartPreviewPopup(this, layoutInflater, recordId)

        // Obtiene las dimensiones de la pantalla para ajustar el tamaño del popup.
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // Define dimensiones dinámicas del popup basadas en la pantalla.
        val height = (metrics.heightPixels * 0.9).toInt()
        val width = (metrics.widthPixels * 0.9).toInt()

        // Muestra el popup centrado.
        showPopup(previewPopup, width, height, Gravity.CENTER, 0, 0)
    }

    /**
     * Muestra un dialogo de progreso.
     */
    fun showProgressDialog(
        title: String,
        message: String,
        cancelListener: DialogInterface.OnClickListener
    ) {
        // The dialog can be closed only with its cancel button, which calls cancelListener. Back
        // presses and outside touches do nothing. Any tracked popup is closed first.
        if (progressDialog == null) {
            dialogDisposable?.dispose()
            val dialog = ProgressDialog(this).apply {
                setTitle(title)
                setMessage(message)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                setButton(
                    ProgressDialog.BUTTON_NEGATIVE,
                    getString(R.string.inp_cancel),
                    cancelListener
                )
                show()
            }
            progressDialog = dialog
            this.dialogDisposable = RunnableDisposable(Runnable {
                dialog.dismiss()
            })
        } else {
            // Replaces an existing dialog: the old one is dismissed, then the method calls itself
            // once to create the new one.
            dismissProgressDialog()
            showProgressDialog(title, message, cancelListener)
        }
    }

    /**
     * Menu de la configuración del monitoreo
     */
    private fun showSettingsPopup(service: MonitorAcquisitionService) {
        // The gain, speed and slot callbacks write to the StateFlows, so derivedEcgSettings emits
        // new graph settings right away. The alarm configuration and automatic NIBP period go
        // directly to the service. The settings!! call requires that graph settings were emitted
        // at least once.
        val species = service.species ?: KnownSpecies.UNKNOWN
        val settingsPopup = SettingsPopup(
            this,
            species,
            layoutInflater,
            settings!!,
            service.nibpAutomatic,
            { alertConfig ->
                service.alertConfig = alertConfig
            },
            { period ->
                service.setNibpAutomaticMode(period)
            },
            { ecgGain: Float ->
                ecgGainState.value = ecgGain
            },
            { ppgGain: Float ->
                ppgGainState.value = ppgGain
            },
            { speed: Int ->
                speedState.value = speed
            },
            { newSlotSettings: Pair<SlotContent, SlotContent> ->
                val list = slotsConfigState.value.toMutableList()
                // Only the first two slots are replaced, so the list keeps its size and the
                // combine sees a new list instance.
                list[0] = newSlotSettings.first
                list[1] = newSlotSettings.second
                slotsConfigState.value = list
            },
            UtilityFrequencyHandler(service),
        )
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // The settings popup is 80% of the screen height and 50% of its width.
        val height = (metrics.heightPixels * 0.8).toInt()
        val width = (metrics.widthPixels * 0.5).toInt()
        showPopup(
            drugInputPopup = settingsPopup,
            width = width,
            height = height,
            gravity = Gravity.CENTER,
            x = 0,
            y = 0
        )
    }

    fun showTryAgainDialog(message: String) {
        // Closes any tracked dialog first. The dialog cannot be cancelled, so one of its two
        // buttons must be chosen. Try again restarts acquisition and then queries the service
        // state again. Exit stops the service and finishes the activity.
        dismissProgressDialog()
        val alertDialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.inp_ocurrio_un_error)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(CommonR.string.inp_try_again) { _, _ ->
                lifecycleScope.launch {
                    startAcquisitionFromTryAgain()
                    service.value?.let { getCurrentServiceState(it) }
                }
            }
            setNegativeButton(R.string.inp_exit) { _, _ ->
                stopActivity()
            }
        }.show()
        // Stored so that the next popup or onDestroy dismisses this dialog.
        dialogDisposable = RunnableDisposable {
            alertDialog.dismiss()
        }

    }

    fun stopAcquisition() {
        // runBlocking blocks the main thread until stopRecording returns, so the recording is
        // stopped before the service is stopped and the activity finishes.
        runBlocking { service.value?.stopRecording() }
        stopActivity()
    }

    /**
     * Detiene el servicio y cierra la actividad.
     */
    private fun stopActivity(): Boolean {
        // RESULT_OK is set only if recording controls were shown during this session.
        // finishAndRemoveTask also removes the task from the recents list.
        if (hasRecorded) {
            setResult(RESULT_OK)
        }
        service.value?.stopService()
        finishAndRemoveTask()
        return true
    }

    private fun toggleOscillometryPopup() {
        // Only the flag and the menu title change. The flag is checked when the next NIBP result
        // arrives.
        oscillometryPopupToggle = !oscillometryPopupToggle
        if (oscillometryPopupToggle) {
            oscillometryPopupToggleMenuItem.title = getString(CommonR.string.inp_oscillometry_popup_on)
        } else {
            oscillometryPopupToggleMenuItem.title = getString(CommonR.string.inp_oscillometry_popup_off)
        }
    }

    /**
     * Activa o desactiva el sonido del monitor.
     *
     * @param checked Nuevo estado seleccionado en el menú del sonido.
     */
    private fun toggleSound(checked: Boolean) {
        // Does nothing when no service is bound.
        service.value?.setBeeperActive(checked)
    }

    private fun toggleTheme() {
        // A missing key counts as night, so the first toggle switches to day. The preference is
        // written asynchronously with apply. recreate then restarts the activity, and onCreate
        // reads isNight from the same preference.
        val sharedPreferences: SharedPreferences = getSharedPreferences(THEME_SETTINGS, MODE_PRIVATE)
        val nightMode =
            sharedPreferences.getInt(
                DAY_NIGHT,
                AppCompatDelegate.MODE_NIGHT_YES
            ) == AppCompatDelegate.MODE_NIGHT_YES

        val newMode = if (nightMode) {
            AppCompatDelegate.MODE_NIGHT_NO
        } else {
            AppCompatDelegate.MODE_NIGHT_YES
        }

        val editor = sharedPreferences.edit()
        editor.putInt(DAY_NIGHT, newMode)
        editor.apply()

        delegate.localNightMode = newMode
        recreate()
    }

    /**
     * Actualiza los parámetros de Picture-in-Picture (PiP) para la actividad.
     *
     * Este método configura los parámetros iniciales de PiP, como la relación de aspecto
     * y la región de origen, y define un listener para manejar cambios en el modo PiP.
     */
    private fun updatePipParams() {
        // Must run after root is laid out, because the aspect ratio comes from its width and
        // height. For example, 1920 × 1080 gives the ratio 1920/1080. The picture-in-picture menu
        // item becomes visible only here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toolbar.menu.findItem(R.id.enter_pip_mode)?.apply {
                isVisible = true
            }
            val aspectRatio = Rational(root.width, root.height)
            val sourceRectHint = Rect()
            root.getGlobalVisibleRect(sourceRectHint)
            val pipParamsBuilder = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .setSourceRectHint(sourceRectHint)
                .apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Automatic entry into picture-in-picture on leaving the activity is
                        // enabled only on API 31 and above.
                        setAutoEnterEnabled(true)
                    }
                }

            val pipParams = pipParamsBuilder.build()
            setPictureInPictureParams(pipParams)
            // Kept so the menu action can enter picture-in-picture with the same params.
            this.pipParams = pipParams

            // Configurar el listener para manejar cambios en el modo PiP.
            addOnPictureInPictureModeChangedListener { modeInfo ->
                if (modeInfo.isInPictureInPictureMode) {
                    // Ocultar elementos de la interfaz estándar.
                    fullSensorLayout.visibility = View.GONE
                    // While in picture-in-picture only the compact readings remain visible. The
                    // readings group's layout weight rises from 1 to 2, so it takes a larger share
                    // of the row.
                    toolbar.visibility = View.GONE
                    appVersion.visibility = View.GONE
                    compactSensorLayout.visibility = View.VISIBLE

                    // Ajustar el diseño para el modo PiP.
                    sensorReadingsGroup.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        2.0f
                    )

                    // Ajustar propiedades de la interfaz para un mejor rendimiento en PiP.
                    cursorSize.update { 4.0f }
                    // Updating these flows makes derivedEcgSettings emit, so the graphs switch to
                    // the thin cursor and trace.
                    traceThickness.update { 1.0f }
                } else {

                    // Restaurar elementos de la interfaz estándar.
                    fullSensorLayout.visibility = View.VISIBLE
                    toolbar.visibility = View.VISIBLE
                    appVersion.visibility = View.VISIBLE
                    compactSensorLayout.visibility = View.GONE

                    // Restaurar el diseño original.
                    sensorReadingsGroup.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.0f
                    )

                    // Restaurar propiedades originales de los gráficos.
                    cursorSize.update { 40.0f }
                    // Restores the same values the flows start with, 40 and 2.
                    traceThickness.update { 2.0f }
                }
            }
        }
    }

    /**
     * Required by AndroidxFragmentApplication.Callbacks. It does nothing here.
     */
    override fun exit() {}

    /**
     * Handle back button press by showing the exit confirmation dialog.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // showExitConfirmationDialog always returns true, so back always opens the confirmation
        // dialog.
        if (!showExitConfirmationDialog()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order of steps matters. Colors are read before the graph collector starts, views are
        // bound before any bound field is used, and the GL view is created before onStart resumes
        // it. Preferences are loaded before the settings collector is launched.
        super.onCreate(savedInstanceState)

        logger.d { "onCreate()" }
        // Fullscreen and keep the screen on.
        setFullscreen()
        // Keeps the screen on for the whole lifetime of the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // Must exist before any popup is shown, because the popup helpers post to it.
        handler = Handler(Looper.getMainLooper())

        // Colores desde los recursos
        ecgColor = ContextCompat.getColor(this, R.color.ecg)
        // getEcgSettingsFor reads these colors whenever it runs, so they must be set before the
        // first settings emission.
        ppgColor = ContextCompat.getColor(this, R.color.ppg)
        nibpColor = ContextCompat.getColor(this, R.color.nibp)
        capnoColor = ContextCompat.getColor(this, R.color.capno)
        capnoStartColor = ContextCompat.getColor(this, R.color.capnoStart)
        gridColor = ContextCompat.getColor(this, R.color.grayTranslucent)
        // Bind views
        setContentView(R.layout.activity_monitor)
        // Fills every @BindView and @BindColor field. Any earlier access to them would throw an
        // uninitialized lateinit error.
        ButterKnife.bind(this)
        appVersion.text = buildAppVersionString()

        // Load the ECG library
        findViewById<FrameLayout>(R.id.online_ecg_view).apply {
            // The GL surface wraps the graphs instance, and both are created together inside the
            // ECG frame.
            this@MonitorAcquisitionActivity.graphs = OnlineEcgView()
            this@MonitorAcquisitionActivity.glSurfaceView = OnlineEcgNewView(
                this@MonitorAcquisitionActivity,
                this@MonitorAcquisitionActivity.graphs!!,
            )
            addView(this@MonitorAcquisitionActivity.glSurfaceView)
        }
        // Load the user preferences
        SettingsPopup.run {
            // These assignments land before the collector below starts, so its first combined
            // emission already uses the saved gains, speed and slots.
            ecgGainState.value = loadEcgGain(this@MonitorAcquisitionActivity)
            ppgGainState.value = loadPpgGain(this@MonitorAcquisitionActivity)
            speedState.value = loadSpeed(this@MonitorAcquisitionActivity)
            // A slot with no saved setting falls back to getEcgSlotContent(1) for slot 0 and to
            // Ppg for slot 1.
            slotsConfigState.value = listOf(
                loadSlotSettingsFromSharedPreferences(this@MonitorAcquisitionActivity, 0)
                    ?: getEcgSlotContent(1),
                loadSlotSettingsFromSharedPreferences(this@MonitorAcquisitionActivity, 1) ?: Ppg
            )
        }
        // Establecer los gráficos
        lifecycleScope.launch {
            // StateFlows always hold a value, so combine emits right away and again on every
            // change. Each result is cached in settings and pushed to the graphs.
            derivedEcgSettings.collect { ecgSettings ->
                settings = ecgSettings
                graphs?.setSettings(ecgSettings)
            }
        }

        /*
           Establecer los valores antiguos de NIBP y SpO2 si esta disponible
         */
        savedInstanceState?.let { savedInstanceState1 ->
            bpm.text = savedInstanceState1.getString("bpm")
            // Uses the same keys that onSaveInstanceState writes. Fields that are not saved, such
            // as temp2 and the compact views, start with their layout defaults after recreation.
            spo2.text = savedInstanceState1.getString("spo2")
            temp1.text = savedInstanceState1.getString("temp1")
            val lastMeasurement = savedInstanceState1.getString("lastNibp")
            logger.v { "onCreate(): last NIBP: $lastMeasurement" }
            lastNibp.text = lastMeasurement
            nextLastNibp.text = savedInstanceState1.getString("nextLastNibp")
        }
        // Setup Day/Night on top menu
        isNight = this.getSharedPreferences(THEME_SETTINGS, MODE_PRIVATE)
            .getInt(
                DAY_NIGHT,
                AppCompatDelegate.MODE_NIGHT_YES
            ) == AppCompatDelegate.MODE_NIGHT_YES

        // Color de los iconos del menu
        val typedValue = TypedValue()
        // typedValue.data is used directly as the menu icon tint, which assumes the attribute
        // resolves to a color.
        theme.resolveAttribute(
            com.google.android.material.composethemeadapter.R.attr.colorOnSurface,
            typedValue,
            true
        )
        menuItemColor = typedValue.data
        // The menu must be inflated before any findItem call below.
        toolbar.inflateMenu(R.menu.acquisition_menu)
        // The debug item has its own listener, which runs before the toolbar listener. Because it
        // returns true, the toolbar listener never sees this item.
        toolbar.menu.findItem(R.id.libcomm_debug).setOnMenuItemClickListener(::onLibcommDebugMenuItemClick)
        oscillometryPopupToggleMenuItem =
            toolbar.menu.findItem(R.id.oscillometry_popup_toggle)
        // The title matches the current toggle value, which is true at creation.
        if (oscillometryPopupToggle) {
            oscillometryPopupToggleMenuItem.title =
                getString(CommonR.string.inp_oscillometry_popup_on)
        } else {
            oscillometryPopupToggleMenuItem.title =
                getString(CommonR.string.inp_oscillometry_popup_off)
        }


        // Tints every icon that has one. The sound item is tinted again with white or black when
        // it is toggled.
        for (i in 0 until toolbar.menu.size()) {
            toolbar.menu.getItem(i).icon?.setColorFilter(menuItemColor, PorterDuff.Mode.SRC_IN)
        }
        // Uses the bound NIBP layout's background and the bound active color, so it must run after
        // bind.
        setupNibpBackgroundAnimator()
        // Find the battery item and capture the Drawable as a level list
        val batteryMenuItem: MenuItem = toolbar.menu.findItem(R.id.battery_level)
        this.batteryMenuItem = batteryMenuItem
        // The battery icon must be a LevelListDrawable, otherwise the cast throws.
        batteryDrawable = batteryMenuItem.icon as LevelListDrawable
        // Create and start the background service
        val serviceIntent = Intent(this@MonitorAcquisitionActivity, MonitorAcquisitionService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the service is started as a foreground service and must then
            // call startForeground within the platform limit. After that the activity binds with
            // BIND_ABOVE_CLIENT, which results in onServiceConnected.
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
        // Bind to the service
        bindService(serviceIntent, this@MonitorAcquisitionActivity, Context.BIND_ABOVE_CLIENT)
        // Sets up the toolbar for every non-null service value. Null values, published on
        // disconnect, leave the current listener in place.
        lifecycleScope.launch {
            service.collect { service ->
                // After binding, set up the context menu.
                service?.let { service1 ->
                    setupToolbar(service = service1)
                }
            }
        }
        // Gives the icon-only zero button a text hint on long press or hover.
        TooltipCompat.setTooltipText(capnoZeroButton, getString(CommonR.string.inp_capno_zero))

        // Toggles only the visibility of the statistics text. The data is collected whether the
        // text is visible or not.
        connectionStatistics.setOnClickListener {
            connectionStatistics.visibility =
                if (connectionStatistics.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }

        //Activar el modo Picture-in-Picture para Android 8.0 o superior
        with(root) {
            // When root already has a valid layout, the params are built at once. Otherwise a
            // one-shot layout listener removes itself and then builds them, so they are built once
            // from real sizes.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
                updatePipParams()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updatePipParams()
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        // Pauses the graphs, closes any tracked popup or dialog, clears the Rx disposables, and
        // unbinds. The started service keeps running after unbinding unless stopActivity stopped
        // it.
        isGraphPaused = true
        dialogDisposable?.dispose()
        dialogDisposable = null
        disposables.clear()
        unbindService(this)
        logger.d { "onDestroy(). finishing: $isFinishing" }
        super.onDestroy()
    }

    /**
     * Save the displayed values to restore them when the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the text currently shown, using the keys that onCreate reads back.
        super.onSaveInstanceState(outState)
        outState.putString("bpm", bpm.text.toString())
        outState.putString("spo2", spo2.text.toString())
        outState.putString("temp1", temp1.text.toString())
        outState.putString("lastNibp", lastNibp.text.toString())
        outState.putString("nextLastNibp", nextLastNibp.text.toString())
    }

    /**
     * Called when the acquisition service is bound.
     */
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // The bound service must return a MonitorAcquisitionService.AcquisitionBinder, otherwise
        // the cast throws.
        handleServiceConnected(service as MonitorAcquisitionService.AcquisitionBinder)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Publishing null clears the service reference for the click handlers. Collectors already
        // launched by setupSubscribers keep running in their own scopes.
        disposables.clear()
        this.service.value = null
    }

    override fun onStart() {
        super.onStart()
        // GL rendering follows onStart and onStop, so the graphs keep drawing while the activity
        // is visible but paused, which includes picture-in-picture.
        glSurfaceView.onResume()
    }

    override fun onStop() {
        super.onStop()
        glSurfaceView.onPause()
    }



    /**
     * Restore fullscreen when the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Applies fullscreen again after dialogs, popups or swipes have revealed the system
            // bars.
            setFullscreen()
        }
    }

    companion object {
        // User preferences
        const val ECG_GAIN = "ecg_gain_f"
        const val PPG_GAIN = "ppg_gain_f"
        const val SPEED = "speed"
        const val GAIN_SHARED_PREFS = "gain_settings"

        const val DAY_NIGHT = "day_night"
        const val THEME_SETTINGS = "theme_settings"

        // Other settings
        const val PPG_BASE_GAIN = 20
        const val TAG = "AcquisitionActivity"
        /**
         * Intent extra keys. KEY_SPECIES and KEY_RECORD_UUID are read in handleServiceConnected.
         */
        const val KEY_PRESENTATION = "AcquisitionActivity.KEY_PRESENTATION"
        const val KEY_SPECIES = "AcquisitionActivity.KEY_SPECIES"
        const val KEY_RECORD_UUID = "AcquisitionActivity.KEY_RECORD_UUID"

        @JvmOverloads
        fun startAcquisitionWithRecord(
            context: Context,
            recordUuid: UUID,
            species: KnownSpecies,
            presentation: Boolean = false
        ): Intent {
            return Intent(context, MonitorAcquisitionActivity::class.java).apply {
                putExtra(KEY_PRESENTATION, presentation)
                putExtra(KEY_SPECIES, species.dbId)
                putExtra(KEY_RECORD_UUID, recordUuid.toString())
            }

        }
        /**
         * Create an intent for starting the AcquisitionActivity using the given [Context].
         *
         * @param context   Current context.
         * @param presentation If it has been launched from a presentation.
         * The activity is always launched with the [Intent.FLAG_ACTIVITY_SINGLE_TOP] and
         * [Intent.FLAG_ACTIVITY_NEW_TASK] flags.
         */
        fun startAcquisitionActivity(
            context: Context,
            presentation: Boolean? = null,
            species: KnownSpecies? = null
        ): Intent = Intent(context, MonitorAcquisitionActivity::class.java).apply {
            // Assigning flags replaces any existing flags before NEW_TASK is added. A null species
            // is stored as a null extra, which getIntExtra reads back as 0, so the species is then
            // mapped from 0.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(KEY_PRESENTATION, presentation)
            putExtra(KEY_SPECIES, species?.dbId)
        }
    }
}
