/*
 * Keeps one device acquisition running in a foreground service and shares its state through
 * MutableStateFlows, which bound screens reach via AcquisitionBinder. A screen sets
 * selectedDevice, species and currentRecord, then calls startAcquisition. On success the
 * controller's modules are wired in: alert state drives the beeper, pulse, SpO2 and NIBP flows are
 * collected in the controller's scope, a gRPC host starts on a free port, recording resumes if it
 * ran before, and a disconnection watch begins. stopService undoes these steps and stops the
 * service, and onDestroy releases the beeper and cancels the service scope.
 */
package vet.inpulse.inmonitor.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import java.net.ServerSocket
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.devicepicker.LocatorService
import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.core.acquisition.AcquisitionStarter
import vet.inpulse.core.acquisition.acquisitionLogModule
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PulseBeepAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.acquisitionservice.host.grpc.AcquisitionWebServerGrpc
import vet.inpulse.core.client.acquisition.HistoryNibpController
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceController
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceHandler
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceRecordableType
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.ClientOrgConfigurationRepository
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.inmonitor.sound.Beeper
import vet.inpulse.inmonitor.utils.GenerateReportResult
import vet.inpulse.inmonitor.utils.ReportController
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.mdns.MdnsDefs

/**
 * The monitoring service: holds the device connection and its acquisition while no screen is bound,
 * records it to the repository, beeps, keeps the NIBP countdown and serves the acquisition over gRPC.
 */
class MonitorAcquisitionService : Service(), KoinComponent {

    /**
     * This class's own methods set IDLE after stopService, CONNECTING while starting, then
     * ACQUIRING or ERROR; they never set LOCATING or NOT_FOUND.
     */
    enum class ServiceState { IDLE, LOCATING, CONNECTING, NOT_FOUND, ACQUIRING, ERROR }

    /**
     * Gives a bound client the service instance itself, so it can call its methods and observe its
     * flows directly.
     */
    inner class AcquisitionBinder : Binder() {
        val service: MonitorAcquisitionService get() = this@MonitorAcquisitionService
    }

    internal val logger = acquisitionLogModule.getLogger("MonitorAcquisitionService")
    /**
     * Scope for the service's lifetime, cancelled in onDestroy. SupervisorJob keeps one failed
     * child, such as the disconnection watch, from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val acquisitionStarter: AcquisitionStarter by inject()
    private val persistenceController: AcquisitionPersistenceController by inject()
    val recordRepository: ClientDataRepository by inject()
    val locatorService: LocatorService by inject()
    private var disconnectionJob: Job? = null
    internal val orgConfigRepo: ClientOrgConfigurationRepository by inject()
    private val reportController: ReportController by inject()
    /**
     * Built on first use, with its dependency looked up from Koin at that moment.
     */
    val nibpHistoryController: HistoryNibpController by lazy { HistoryNibpController(getKoin().get()) }
    /**
     * Started for each acquisition in handleStartAcquisitionSuccess and stopped in stopService.
     */
    private val webServer = AcquisitionWebServerGrpc()

    val serviceState = MutableStateFlow(ServiceState.IDLE)
    /**
     * The device the next startAcquisition connects to; while it is null, startAcquisition returns
     * false.
     */
    val selectedDevice = MutableStateFlow<Device?>(null)
    /**
     * Set only once an acquisition has started, and cleared by stopService.
     */
    val connectedDevice = MutableStateFlow<Device?>(null)
    /**
     * Non-null while an acquisition runs. The NIBP, capno, PPG and alert calls look up their
     * module here and do nothing while it is null.
     */
    val activeAcquisitionHandler = MutableStateFlow<AcquisitionController?>(null)
    /**
     * Follows the handler: its module list, or null with no acquisition. It is shared eagerly in
     * scope, so its value stays current even with no collector.
     */
    val activeAcquisitionModules: StateFlow<List<AcquisitionControllerModule>?> =
        activeAcquisitionHandler.map { it?.modules }.stateIn(scope, SharingStarted.Eagerly, null)
    /**
     * Non-null while recording. isRecording and startAcquisition's resume check both read it.
     */
    private var persistenceHandler: AcquisitionPersistenceHandler? = null

    var species: KnownSpecies? = null
    var currentRecord: AnestheticRecord? = null
    var utilityFrequency: UtilityFrequency? = null
    var alertConfig: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration> = emptyMap()
        set(value) {
            field = value
            // Also pushes the map into the running acquisition's alert module, if there is one; a
            // later acquisition gets it in handleStartAcquisitionSuccess.
            activeAcquisitionHandler.value?.modules?.firstOfType<AlertAcquisitionControllerModule>()?.alertConfig = value
        }
    /**
     * The last state reported by the alert module; null before any report.
     */
    val alertState = MutableStateFlow<AcquisitionAlertState?>(null)

    var beeper: Beeper? = null
    var beepRate = 1F

    var nibpAutomatic = false
    var nibpPeriod: Duration = 5.toDuration(DurationUnit.MINUTES)
    /**
     * Starts at 300 with the default 5-minute period, and is reset whenever automatic mode is set
     * with a positive period.
     */
    var secondsRemainingNibp = nibpPeriod.inWholeSeconds
    /**
     * The countdown shown to screens; 0 in manual mode.
     */
    val secondsToNextNibp = MutableStateFlow(0)

    override fun onCreate() {
        super.onCreate()
        // Raised here and cleared in onDestroy, so other code can tell that the service exists
        // without binding to it.
        serviceRunning.set(true)
        // Sound is on from creation until setBeeperActive(false).
        beeper = Beeper(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Promotes the service to foreground on every start, so acquisition continues with no
        // screen. START_NOT_STICKY stops the system from recreating the service after killing it.
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_NOT_STICKY
    }

    /**
     * Each bind gets a new binder, and every one points at this instance.
     */
    override fun onBind(intent: Intent?): IBinder = AcquisitionBinder()

    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, MONITORING_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(vet.inpulse.android.R.string.inp_monitoring))
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setOngoing(true)
            .build()

    /** Loads the record [recordId] and hands it to [onLoaded]; a failed load is only logged. */
    suspend fun loadRecord(recordId: UUID, onLoaded: (AnestheticRecord) -> Unit) {
        recordRepository.loadAnestheticRecord(recordId).onSuccess(onLoaded).onFailure { logger.e(it, RecordLoadFailure(recordId)) }
    }

    /** Draws the chart image of [currentRecord]. */
    suspend fun generateChartImage(): GenerateReportResult =
        reportController.generateChartImage(checkNotNull(currentRecord?.id) { "No record to chart" })

    /**
     * JvmName avoids a JVM signature clash with the setter generated for the currentRecord
     * property; Kotlin callers still call setCurrentRecord.
     */
    @JvmName("updateCurrentRecord")
    fun setCurrentRecord(record: AnestheticRecord) {
        // A record without an id is still taken. Only startRecording and generateChartImage need
        // the id, and both throw when it is null.
        if (record.id == null) logger.d(SetCurrentRecordMessage)
        currentRecord = record
    }

    /** Connects to [selectedDevice] and starts its acquisition; true when it runs. */
    suspend fun startAcquisition(): Boolean {
        logger.d(StartAcquisitionMessage)
        // With no device selected it returns false and leaves serviceState unchanged.
        val device = selectedDevice.value ?: return false
        serviceState.value = ServiceState.CONNECTING
        // Read before the start: if a recording was running, it resumes into currentRecord once
        // the new acquisition is up.
        val wasRecording = persistenceHandler != null
        // The acquisition's scope takes the caller's dispatcher: it runs off the main thread, which stopService blocks
        val result = withContext(Dispatchers.Default) { acquisitionStarter.startAcquisition(device, species ?: KnownSpecies.UNKNOWN) }
        // On failure the error is logged, serviceState becomes ERROR and false is returned.
        val controller = result.getOrElse {
            logger.d(StartAcquisitionFailedLog(it))
            serviceState.value = ServiceState.ERROR
            return false
        }
        logger.d(AcquisitionStartedLog(controller))
        // The record id is read at this point, so the resume check uses the record current when
        // the start finished.
        handleStartSuccess(controller, device, currentRecord?.id, wasRecording)
        return true
    }

    internal suspend fun handleStartAcquisitionSuccess(
        controller: AcquisitionController, device: Device, recordId: UUID?, wasRecording: Boolean,
    ) {
        // Both are published before anything else, so the startRecording call below finds the
        // connected device and the controller.
        connectedDevice.value = device
        activeAcquisitionHandler.value = controller
        val modules = controller.modules
        modules.firstOfType<AlertAcquisitionControllerModule>()?.let {
            // Any alert config set before the acquisition started takes effect here.
            it.alertConfig = alertConfig
            // Each collector below is launched in the controller's scope, so its lifetime follows
            // that scope rather than the service's.
            controller.scope.launch { it.alertState.collect(AlertStateCollector(this@MonitorAcquisitionService)) }
        }
        modules.firstOfType<PulseBeepAcquisitionControllerModule>()?.let {
            controller.scope.launch { collectBeepStream(this, controller, it, this@MonitorAcquisitionService) }
        }
        modules.firstOfType<PpgAcquisitionControllerModule>()?.let {
            controller.scope.launch { collectSpo2BeepRate(this, controller, it, this@MonitorAcquisitionService) }
        }
        modules.firstOfType<NibpAcquisitionControllerModule>()?.let {
            controller.scope.launch { collectNibpSummaries(this, controller, it, this@MonitorAcquisitionService) }
        }
        val info = device.deviceInfo
        // The name falls back to the MAC address when there is no friendly name, and species goes
        // as its dbId. ::currentReportData lets the host fetch report data on demand. The port
        // comes from binding a socket to port 0, which the system fills with a free port, and then
        // closing it. A failed start is only logged, and the acquisition goes on.
        webServer.start(
            controller.scope, "inmonitor", device.`interface`, info.friendlyName ?: info.macAddress, info.macAddress,
            (species ?: KnownSpecies.UNKNOWN).dbId, ::currentReportData, ServerSocket(0).use { it.localPort }, MdnsDefs.MDNS_PORT,
            info.friendlyName, info.firmwareVersion.toString(), info.serialNumber, null,
        ).onFailure { logger.e(it) }
        controller.scope.launch {
            // Gives the host the device info, the last 50 NIBP measurements and the module list.
            webServer.onDeviceAcquisitionStarted(this, info, nibpHistoryController.lastMeasurements(50), modules)
        }
        // Recording resumes only when it ran before this start and a record id existed at the
        // call.
        if (wasRecording && recordId != null) startRecording()
        // ACQUIRING is set last, after any resumed recording has started.
        serviceState.value = ServiceState.ACQUIRING
        // Watches this device for a disconnection and reconnects to it.
        disconnectionJob = scope.launch { with(MonitorDisconnectionTask(device, this@MonitorAcquisitionService)) { invoke() } }
    }

    /** The current record's report data, as the PDF gets it; a failure without a current record. */
    private suspend fun currentReportData(): Result<AnestheticReportDataV1> =
        currentRecord?.id?.let { id -> reportController.loadRecordAndPrepareData(id).map { it.second } }
            ?: Result.failure(IllegalStateException("no current record"))

    internal fun handleAlertUpdate(state: AcquisitionAlertState) {
        // A raised alarm sounds until it clears or is muted
        if (state.anyIssues && alertState.value?.anyIssues != true) beeper?.startBeeping()
        if (!state.anyIssues) beeper?.stopBeeping()
        alertState.value = state
    }

    /** Records every stream of the running acquisition into [currentRecord]. */
    suspend fun startRecording() {
        val controller = activeAcquisitionHandler.value
        logger.d(StartRecordingLog(controller))
        // Each check throws IllegalStateException: with no record id, with no connected device,
        // and further down with no running controller.
        val recordId = checkNotNull(currentRecord?.id) { "No record to record into" }
        val device = checkNotNull(connectedDevice.value)
        // Any running recording is stopped first, so at most one handler records at a time.
        persistenceHandler?.stopRecording()
        // Keeps every recordable type, except that ECG stays only when saveRawEcgSucceeded()
        // returns true and PPG_FULL only when saveRawPpgSucceeded() does.
        val types = AcquisitionPersistenceRecordableType.entries.filter {
            when (it) {
                AcquisitionPersistenceRecordableType.ECG -> saveRawEcgSucceeded()
                AcquisitionPersistenceRecordableType.PPG_FULL -> saveRawPpgSucceeded()
                else -> true
            }
        }.toSet()
        // Given the service scope's context, not the controller's.
        persistenceHandler = persistenceController.startRecording(
            scope.coroutineContext, recordId, types, device.deviceInfo, checkNotNull(controller).modules,
        )
    }

    suspend fun stopRecording() {
        logger.d(StopRecordingLog)
        persistenceHandler?.stopRecording()
        // Cleared so that isRecording turns false and a later startAcquisition does not resume
        // recording.
        persistenceHandler = null
    }

    /**
     * Returns false with no acquisition, no NIBP module, or a failed request Result; otherwise it
     * returns the Boolean the Result held.
     */
    suspend fun requestNibpProcedureIfPossible(): Boolean =
        activeAcquisitionHandler.value?.modules?.firstOfType<NibpAcquisitionControllerModule>()
            ?.requestNibpProcedure()?.getOrNull() ?: false

    suspend fun cancelNibpProcedure() {
        // Does nothing without a running acquisition that has an NIBP module; requestCapnoZero
        // below behaves the same with the capno module.
        activeAcquisitionHandler.value?.modules?.firstOfType<NibpAcquisitionControllerModule>()?.cancelNibpProcedure()
    }

    suspend fun requestCapnoZero() {
        activeAcquisitionHandler.value?.modules?.firstOfType<CapnoAcquisitionControllerModule>()?.requestZero()
    }

    fun isRecording(): Boolean = persistenceHandler != null

    /** Starts the PPG calibration; false when the device has no PPG module able to calibrate. */
    fun requestPpgCalibration(): Boolean {
        val ppgModule = activeAcquisitionHandler.value?.modules?.firstOfType<PpgAcquisitionControllerModule>()
        if (ppgModule == null || !ppgModule.supportCalibration) return false
        ppgModule.startPpgCalibration()
        return true
    }

    /** Silences the alarm that sounds now. */
    fun disableCurrentAlarm() {
        beeper?.stopBeeping()
    }

    /** Sets the automatic NIBP period in minutes; 0 is manual mode. */
    fun setNibpAutomaticMode(period: Int) {
        // For example, period 5 gives nibpPeriod 5 min, secondsRemainingNibp 300 and a shown 300.
        // Period 0 or a negative value gives manual mode: the last period and remaining count are
        // kept, and 0 is shown.
        nibpAutomatic = period > 0
        if (nibpAutomatic) {
            nibpPeriod = period.toDuration(DurationUnit.MINUTES)
            secondsRemainingNibp = nibpPeriod.inWholeSeconds
        }
        secondsToNextNibp.value = if (nibpAutomatic) secondsRemainingNibp.toInt() else 0
    }

    /** Ticks the NIBP countdown once a second while an acquisition runs in automatic mode. */
    suspend fun waitValidForNibp() {
        // collectLatest cancels the running loop at its delay whenever the handler changes, and no
        // loop runs while it is null. A StateFlow never completes, so this suspends until the
        // caller is cancelled.
        activeAcquisitionHandler.collectLatest { controller ->
            while (controller != null) {
                // Each tick builds a new NibpCountdownTicker with the current monotonic time; in
                // manual mode the loop only sleeps.
                if (nibpAutomatic) NibpCountdownTicker(this).emit(TimeSource.Monotonic.markNow())
                delay(1000)
            }
        }
    }

    /** Turns the monitor's sound on or off: with no beeper, no beep or alarm sounds. */
    fun setBeeperActive(active: Boolean) {
        // Turning sound on again creates a new Beeper; turning it off releases the beeper before
        // dropping it.
        if (active && beeper == null) beeper = Beeper(this)
        if (!active) {
            beeper?.release()
            beeper = null
        }
    }

    /** Stops recording, the gRPC host and the acquisition, and the service with them. */
    fun stopService() = runBlocking {
        // The disconnection watch is cancelled first, so that stopping the acquisition below is
        // not met with a reconnection.
        disconnectionJob?.cancel()
        stopRecording()
        webServer.stop()
        val controller = activeAcquisitionHandler.value
        // The flows are cleared before stopAcquisition. Observers such as waitValidForNibp end
        // their loop, and module calls see no acquisition.
        activeAcquisitionHandler.value = null
        connectedDevice.value = null
        controller?.stopAcquisition()
        serviceState.value = ServiceState.IDLE
        // Leaves foreground and removes the notification, then stops; onDestroy follows.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        serviceRunning.set(false)
        beeper?.release()
        // Ends every coroutine launched in scope, including the disconnection watch and the
        // sharing behind activeAcquisitionModules.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val MONITORING_NOTIFICATION_CHANNEL_ID = "monitoring"
        private const val NOTIFICATION_ID = 1
        val serviceRunning = AtomicBoolean(false)
    }
}
