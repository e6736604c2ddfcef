/*
 * Connects a device, starts acquisition with the commands that suit its concrete type, and on
 * success wraps the device and a set of per-signal controller modules in an AcquisitionController.
 * All background work runs in one supervisor scope created per call. Two helpers launch collectors
 * in that scope that mirror the device's connection status and statistics into MutableStateFlows.
 * These collectors start before acquisition begins, because the automatic InCardioV3 rate search
 * reads the statistics flow while it runs. If anything fails, the scope is cancelled and the
 * device is disconnected if it had connected, so a failed start leaves no collectors running.
 */
package vet.inpulse.core.acquisition

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList

import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.implementations.BatteryAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.CapnoAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.EcgAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.HrvAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.NibpAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.PulseBeepAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.TemperatureAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.signalprocessing.nibp.NibpCalculator
import vet.inpulse.libcomm.core.device.data.StartAcquisitionResult
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.ButtonHandlerModule
import vet.inpulse.libcomm.core.device.module.CapnoModule
import vet.inpulse.libcomm.core.device.module.EcgModule
import vet.inpulse.libcomm.core.device.module.NibpModule
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.module.TemperatureModule
import vet.inpulse.libcomm.core.device.types.Agile
import vet.inpulse.libcomm.core.device.types.AgileV2
import vet.inpulse.libcomm.core.device.types.BpScan
import vet.inpulse.libcomm.core.device.types.BpScanV2
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.device.types.InCardio
import vet.inpulse.libcomm.core.device.types.InCardioCs
import vet.inpulse.libcomm.core.device.types.InCardioV3
import vet.inpulse.libcomm.core.device.types.InMonitorBasic
import vet.inpulse.libcomm.core.device.types.InMonitorV2
import vet.inpulse.libcomm.core.io.engine.ChannelStatus
import vet.inpulse.libcomm.core.protocol.message.EcgGain
import vet.inpulse.libcomm.core.protocol.message.EcgSamplingRate
import vet.inpulse.libcomm.core.protocol.message.ModuleConfig
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * Starts acquisition sessions. PPG modules receive ppgParametersProvider and NIBP modules receive
 * nibpCalculator; a single instance can start several devices, because all per-session state lives
 * in the returned controller.
 */
class AcquisitionStarter(
    private val ppgParametersProvider: PpgParametersProvider,
    private val nibpCalculator: NibpCalculator
) {
    /**
     * Falls back to an empty logger name when the class has no simple name.
     */
    private val logger: LoggerInterface =
        acquisitionLogModule.getLogger(AcquisitionStarter::class.simpleName ?: "")

    /**
     * Returns the flow at once and fills it from a launched coroutine. The flow holds a default
     * DeviceConnectionStatistics until the device flows report, and it is reset to that default
     * when the coroutine ends or is cancelled.
     */
    private fun CoroutineScope.createConnectionStatistics(device: Device): MutableStateFlow<DeviceConnectionStatistics> {
        val connectionStatistics = MutableStateFlow(DeviceConnectionStatistics())
        launch {
            // The null initial value lets combine emit before the device has reported anything;
            // nulls are passed through to copy.
            val channelStatisticsStateFlow = device.connectionStatistics()
                .stateIn(this, SharingStarted.Eagerly, null)

            val latencyStatisticsStateFlow = device.latencyStatistics()
                .stateIn(this, SharingStarted.Eagerly, null)

            try {
                connectionStatistics.value = DeviceConnectionStatistics()
                // The result flow is itself one of the combine inputs, so writing back the merged
                // copy re-runs combine. A StateFlow ignores a value equal to its current one, so
                // this settles after one extra round and does not loop.
                combine(
                    connectionStatistics,
                    channelStatisticsStateFlow,
                    latencyStatisticsStateFlow
                ) { statistics, channelStatistics, latencyStatistics ->
                    statistics.copy(channelStatistics, latencyStatistics)
                }.collect {
                    connectionStatistics.value = it
                }
            } finally {
                // Runs on scope cancellation, so observers holding the flow see the default
                // statistics after the session ends.
                connectionStatistics.value = DeviceConnectionStatistics()
            }
        }
        return connectionStatistics
    }

    /**
     * Assumes Connected until the device flow says otherwise, because it is only called after
     * connect() returned true. When collection stops, for example on scope cancellation, the
     * status is forced to Disconnected.
     */
    private fun CoroutineScope.createConnectionStatus(device: Device): MutableStateFlow<ChannelStatus> {
        val connectionStatus = MutableStateFlow<ChannelStatus>(ChannelStatus.Connected)
        launch {
            try {
                device.connectionStatus().collect {
                    connectionStatus.emit(it)
                }
            } finally {
                connectionStatus.value = ChannelStatus.Disconnected
            }
        }
        return connectionStatus
    }

    /**
     * Builds the modules only for signals that were both requested and supported by the device's
     * module interfaces. The order of additions matters: HRV and pulse beep need the ECG and PPG
     * modules created first, and the alert module is handed the list as built up to that point.
     */
    private fun createSubModules(
        scope: CoroutineScope,
        device: Device,
        modules: AcquisitionModuleRequest,
        species: KnownSpecies,
        useSamplingRateEstimator: Boolean,
        hrvTimeout: Duration
    ): List<AcquisitionControllerModule> {
        val result = buildList {
            val ecgAcquisitionControllerModule = if (modules.ecg && device is EcgModule) {
                EcgAcquisitionControllerModuleImpl(
                    scope,
                    device,
                    species,
                    useSamplingRateEstimator,
                    hrvTimeout
                ).also {
                    add(it)
                }
            } else {
                null
            }

            val ppgAcquisitionControllerModule = if (modules.ppg && device is PpgModule) {
                PpgAcquisitionControllerModuleImpl(
                    scope,
                    device,
                    device.deviceInfo.deviceType,
                    device.deviceInfo.firmwareVersion,
                    ppgParametersProvider,
                    useSamplingRateEstimator,
                ).also {
                    add(it)
                }
            } else {
                null
            }

            // HRV and pulse beep exist only if ECG or PPG was created; a missing side contributes
            // an empty flow, so each works with one source alone.
            if (ecgAcquisitionControllerModule != null || ppgAcquisitionControllerModule != null) {
                val ecgPeaksStream = ecgAcquisitionControllerModule?.rawPeakDetectionStream
                    ?: emptyFlow()
                val ppgPeaksStream = ppgAcquisitionControllerModule?.rawPeakDetectionStream
                    ?: emptyFlow()
                HrvAcquisitionControllerModuleImpl(
                    scope,
                    ecgPeaksStream,
                    ppgPeaksStream,
                    species
                ).also {
                    add(it)
                }

                val ecgBeepStream = ecgAcquisitionControllerModule?.ecgBeepStream
                    ?: emptyFlow()
                val ppgBeepStream = ppgAcquisitionControllerModule?.ppgBeepStream
                    ?: emptyFlow()

                PulseBeepAcquisitionControllerModuleImpl(
                    scope,
                    ecgBeepStream,
                    ppgBeepStream
                ).also {
                    add(it)
                }

            }

            if (modules.nibp && device is NibpModule) {
                NibpAcquisitionControllerModuleImpl(
                    scope,
                    device,
                    buttonHandler = device as? ButtonHandlerModule,
                    nibpCalculator,
                    species
                ).also {
                    add(it)
                }
            }
            if (modules.temperature && device is TemperatureModule) {
                TemperatureAcquisitionControllerModuleImpl(
                    scope,
                    device
                ).also {
                    add(it)
                }
            }
            // Battery monitoring is added whenever the device supports it, whether or not it was
            // requested in modules.
            if (device is BatteryModule) {
                BatteryAcquisitionControllerModuleImpl(
                    scope,
                    device
                ).also {
                    add(it)
                }
            }
            // Receives the list under construction, which at this point holds every module above;
            // capno is added after it.
            AlertAcquisitionControllerModule.fromControllers(scope, this).also {
                add(it)
            }
            if (modules.capno && device is CapnoModule) {
                CapnoAcquisitionControllerModuleImpl(
                    scope,
                    device
                ).also {
                    add(it)
                }
            }
        }
        return result
    }

    /**
     * Starts at the requested ECG rate and steps down one rate at a time until the measured link
     * throughput keeps up. Each rate needs 13000 bytes per second per 500 Hz, so Hz2000 needs
     * 52000. A request for Hz2000 tries 2000, then 1000, then 500.
     */
    private suspend fun startAcquisitionInCardioV3autoRate(
        device: InCardioV3,
        requestedSamplingRate: EcgSamplingRate,
        connectionStatistics: MutableStateFlow<DeviceConnectionStatistics>,
    ): StartAcquisitionResult {
        val allDesiredThroughputs = listOf(
            EcgSamplingRate.Hz16000 to (13000 * 32),
            EcgSamplingRate.Hz8000 to (13000 * 16),
            EcgSamplingRate.Hz4000 to (13000 * 8),
            EcgSamplingRate.Hz2000 to (13000 * 4),
            EcgSamplingRate.Hz1000 to (13000 * 2),
            EcgSamplingRate.Hz500 to (13000 * 1),
        )
        // A rate not in the table leaves the list empty, and require then throws
        // IllegalArgumentException, which startAcquisition turns into a failed Result.
        val desiredThroughputs = allDesiredThroughputs.dropWhile {
            it.first != requestedSamplingRate
        }
        require(desiredThroughputs.isNotEmpty()) {
            "Can't find requested sampling rate"
        }

        for (desiredThroughput in desiredThroughputs) {
            logger.d { "Trying to acquire with: ${desiredThroughput.first}. expected throughput: ${desiredThroughput.second}." }
            // A device-side start failure ends the search at once, without trying lower rates.
            val result = device.startAcquisition(ModuleConfig.Ecg(desiredThroughput.first, EcgGain.Gain2))
            if (result is StartAcquisitionResult.Failed) {
                return result
            }
            // Gives the stream a moment to start before throughput sampling begins.
            delay(100)
            // Skip the current value, collect 12 updates and keep the last 4 throughput samples
            val lastThroughputSamples = connectionStatistics
                .drop(1)
                .take(12)
                .toList()
                .subList(8, 12)
                .map { it.channelStatistics?.recentBytesReceivedPerSecond ?: 0L }
            // The list always has four entries, so this is a plain mean. Long division truncates
            // it. Samples of 50000, 52000, 54000 and 56000 average to 53000, which meets Hz2000's
            // 52000, so that rate is kept.
            val averageThroughput = lastThroughputSamples.sum() / lastThroughputSamples.size
            logger.d { "Acquiring with ${desiredThroughput.first} got averageThroughput: $averageThroughput. last: $lastThroughputSamples" }
            if (averageThroughput >= desiredThroughput.second) {
                // At this point result is not Failed, so the started acquisition is returned and
                // left running.
                return result
            }
            // Stops the rate that was too fast before the next, lower rate is tried.
            device.stopAcquisition()
            delay(100)
        }

        // Reached only when even Hz500 falls short of 13000 bytes per second.
        return StartAcquisitionResult.Failed(
            IllegalStateException("Couldn't find adequate sampling frequency.")
        )
    }

    /**
     * Turns ordinary failures into Result.failure instead of throwing. Cancellation of the caller
     * still propagates, through ensureActive in the catch block.
     */
    suspend fun startAcquisition(
        device: Device,
        species: KnownSpecies,
        modules: AcquisitionModuleRequest = AcquisitionModuleRequest.all(),
        requestedEcgSamplingRate: RequestedEcgSamplingRate = RequestedEcgSamplingRate.Fixed,
        useSamplingRateEstimator: Boolean = false,
        hrvTimeout: Duration = 5.toDuration(DurationUnit.SECONDS),
    ): Result<AcquisitionController> {
        // Only a device that actually connected is disconnected on failure.
        var connectedSuccessfully = false
        var acquisitionScope: CoroutineScope? = null
        return try {
            val connectionSuccessful = device.connect()

            check(connectionSuccessful) {
                "Failed to connect to device ${device.deviceInfo}"
            }
            connectedSuccessfully = true
            logger.d { "DEVICE WAS CONNECTED !" }

            // The fresh SupervisorJob replaces the caller's Job, so the session scope is not a
            // child of the caller and keeps running after this function returns; one failing child
            // does not cancel its siblings. It lives until the controller or the failure path
            // cancels it.
            val scope = CoroutineScope(coroutineContext + SupervisorJob())
            acquisitionScope = scope

            // Both flows are created before any start command, since the dynamic InCardioV3 path
            // depends on statistics already being collected.
            val connectionStatus = scope.createConnectionStatus(device)
            val connectionStatistics = scope.createConnectionStatistics(device)

            val result = when (device) {
                is Agile -> {
                    device.startAcquisition()
                }

                is InCardio -> {
                    device.startAcquisition()
                }

                is InCardioCs -> {
                    device.startAcquisition()
                }

                is InCardioV3 -> {
                    // Without ECG requested, no start command is sent to an InCardioV3.
                    if (!modules.ecg) {
                        StartAcquisitionResult.Success
                    } else {
                        when (requestedEcgSamplingRate) {
                            is RequestedEcgSamplingRate.Dynamic -> {
                                startAcquisitionInCardioV3autoRate(
                                    device,
                                    requestedEcgSamplingRate.initialSamplingRate,
                                    connectionStatistics,
                                )
                            }

                            // A fixed request always uses Hz500 with Gain2, ignoring any rate
                            // elsewhere.
                            RequestedEcgSamplingRate.Fixed -> {
                                device.startAcquisition(
                                    ModuleConfig.Ecg(
                                        EcgSamplingRate.Hz500, EcgGain.Gain2
                                    )
                                )
                            }
                        }
                    }
                }

                is InMonitorBasic -> {
                    // ECG and PPG share one switch on this device, so asking for either one
                    // enables both.
                    val wantsEcg = modules.ecg || modules.ppg
                    val wantsTemperature = modules.temperature
                    device.startAcquisition(
                        ecgPpg = wantsEcg,
                        temperature = wantsTemperature
                    ).also {
                        logger.d { "InMonitorBasic acquisition started with $it" }
                    }
                }

                is BpScan -> {
                    // No start command is sent here for BpScan; its modules are still created
                    // below.
                    StartAcquisitionResult.Success
                }

                is BpScanV2 -> {
                    StartAcquisitionResult.Success
                }

                is InMonitorV2 -> {
                    val moduleConfigs = buildList {
                        if (modules.ecg) {
                            add(ModuleConfig.Ecg(samplingRate = EcgSamplingRate.Hz500, gain = EcgGain.Gain2))
                        }

                        if (modules.ppg) {
                            add(ModuleConfig.Ppg())
                        }

                        if (modules.temperature) {
                            add(ModuleConfig.Temperature())
                        }
                    }

                    // If no module is requested, no command is sent and the start counts as
                    // successful.
                    if (moduleConfigs.isNotEmpty()) {
                        device.startAcquisition(moduleConfigs)
                    } else {
                        StartAcquisitionResult.Success
                    }
                }

                is AgileV2 -> {
                    device.startAcquisition()
                }
            }

            when (result) {
                StartAcquisitionResult.Success -> {
                    // Modules are created only after the device accepted the start, so their
                    // collectors attach to a running stream.
                    val subModules = createSubModules(scope, device, modules, species, useSamplingRateEstimator, hrvTimeout)
                    Result.success(
                        AcquisitionController(
                            device = device,
                            scope = scope,
                            modules = subModules,
                            connectionStatus = connectionStatus,
                            connectionStatistics = connectionStatistics
                        )
                    )
                }

                is StartAcquisitionResult.Failed -> {
                    val exception = IllegalStateException(
                        "Failed to start acquisition with device ${device.deviceInfo}: ${result.cause}",
                        result.cause
                    )
                    // Records the failure on the status flow before throwing into the catch block
                    // below.
                    connectionStatus.emit(
                        ChannelStatus.Error(
                            exception
                        )
                    )

                    throw exception
                }
            }
        } catch (e: Exception) {
            // Stops the status and statistics collectors and anything the modules launched.
            acquisitionScope?.cancel()
            if (connectedSuccessfully) {
                device.disconnect()
            }
            // If the caller was cancelled, this rethrows CancellationException instead of
            // returning a failed Result.
            coroutineContext.ensureActive()
            Result.failure(e)
        }
    }
}
