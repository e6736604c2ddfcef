/*
 * Serves device acquisition data over gRPC and announces the server on the network through mDNS.
 * start sets the report handler, starts the gRPC server on the given port and registers an mDNS
 * service whose TXT records describe the device. It then opens mDNS in the caller's scope, clears
 * every replay cache in the service and returns the mDNS socket address; stop reverses this.
 * onDeviceAcquisitionStarted publishes a connected state, then launches one coroutine per stream
 * for each module type present, each handed that module and this server. When the acquisition
 * scope is cancelled, a disconnected state is sent. start and stop are synchronized on the
 * instance.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import io.grpc.Grpc
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import java.net.Inet4Address
import java.net.SocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vet.inpulse.acquisitionservice.commons.AcquisitionMdnsTxtKeys
import vet.inpulse.acquisitionservice.commons.acquisitionMdnsServiceLabels
import vet.inpulse.acquisitionservice.commons.acquisitionServiceLogModule
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule
import vet.inpulse.core.acquisitionservice.host.AcquisitionWebServer
import vet.inpulse.core.acquisitionservice.models.AcquisitionServiceGrpcKt
import vet.inpulse.core.acquisitionservice.models.AlertOnlineDataV1Msg
import vet.inpulse.core.acquisitionservice.models.BatteryDataV1Msg
import vet.inpulse.core.acquisitionservice.models.CapnoDataV1Msg
import vet.inpulse.core.acquisitionservice.models.CapnoStateV1Msg
import vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsg
import vet.inpulse.core.acquisitionservice.models.DeviceConnectionStateMsgKt
import vet.inpulse.core.acquisitionservice.models.EcgDataV1Msg
import vet.inpulse.core.acquisitionservice.models.EcgStateV1Msg
import vet.inpulse.core.acquisitionservice.models.EmptyMsg
import vet.inpulse.core.acquisitionservice.models.HrvPpgPulseV1Msg
import vet.inpulse.core.acquisitionservice.models.HvrEcgCardiacFrequencyV1Msg
import vet.inpulse.core.acquisitionservice.models.NibpHistoryReportV1Msg
import vet.inpulse.core.acquisitionservice.models.NibpOnlineDataV1Msg
import vet.inpulse.core.acquisitionservice.models.NibpResultV1Msg
import vet.inpulse.core.acquisitionservice.models.NibpStateV1Msg
import vet.inpulse.core.acquisitionservice.models.PpgDataV1Msg
import vet.inpulse.core.acquisitionservice.models.PpgPerfusionIndexV1Msg
import vet.inpulse.core.acquisitionservice.models.PpgSpo2V1Msg
import vet.inpulse.core.acquisitionservice.models.PpgStateV1Msg
import vet.inpulse.core.acquisitionservice.models.ReportDataMsg
import vet.inpulse.core.acquisitionservice.models.TemperatureDataV1Msg
import vet.inpulse.core.acquisitionservice.models.deviceConnectionStateMsg
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.mdns.MdnsServer
import vet.inpulse.libcomm.core.mdns.MdnsService
import vet.inpulse.libcomm.core.mdns.MdnsSocket
import vet.inpulse.libcomm.core.util.NetworkInterfaceUtils

/**
 * The server fields are filled by start and cleared by stop; the service object is created once
 * and reused across every start and stop cycle.
 */
class AcquisitionWebServerGrpc: AcquisitionWebServer {

    internal val logger = acquisitionServiceLogModule
        .getLogger(AcquisitionWebServerGrpc::class)

    /**
     * Assigned only after mDNS has opened successfully, so a failed start leaves this field as it
     * was.
     */
    private var mdnsServer: MdnsServer? = null
    /**
     * Assigned only after the gRPC server's start() returns; a bind failure there throws before
     * this field changes.
     */
    private var grpcServer: Server? = null

    /**
     * Outlives any single gRPC server: its flows and handlers persist, start clears its replay
     * caches and stop swaps its report handler for one that fails.
     */
    internal val service = AcquisitionService()

    /**
     * runCatching turns every exception thrown here into a Result.failure, including the mDNS
     * failure and requireNotNull below. The success value is the mDNS socket address, not the gRPC
     * one.
     */
    @Synchronized
    override fun start(
        scope: CoroutineScope,
        hostname: String,
        deviceInterface: IOOperator.Interface,
        friendlyName: String,
        deviceMac: String,
        speciesId: Int,
        onReportDataRequest: suspend () -> Result<AnestheticReportDataV1>,
        grpcServerPort: Int,
        mdnsSocketPort: Int,
        deviceFriendlyName: String?,
        firmwareVersion: String?,
        serial: String?,
        batteryInfo: BatteryInfo?
    ): Result<SocketAddress> = runCatching {
        logger.d { "starting grpc server at $hostname:$grpcServerPort" }
        // Set before the server starts so that the first report request already reaches the
        // caller's handler.
        service.onRequestReport = onReportDataRequest

        // Insecure credentials mean plaintext gRPC on this port.
        Grpc.newServerBuilderForPort(grpcServerPort, InsecureServerCredentials.create())
            .addService(service)
            .build()
            .start()
            .also { grpcServer = it }

        // This local shadows the field, and the field takes it only at the end, so nothing
        // half-opened is left stored if open fails.
        val mdnsServer = MdnsServer()

        // Mutable because the optional keys are added below; species and interface id go in as
        // decimal strings, e.g. species 3 becomes "3".
        val txtRecords: MutableMap<String, String> = mutableMapOf(
            AcquisitionMdnsTxtKeys.FRIENDLY_NAME.mdnsKey to friendlyName,
            AcquisitionMdnsTxtKeys.DEVICE_MAC.mdnsKey to deviceMac,
            AcquisitionMdnsTxtKeys.SPECIES_ID.mdnsKey to speciesId.toString(),
            AcquisitionMdnsTxtKeys.DEV_INTERFACE.mdnsKey to deviceInterface.id.toString()
        )

        // A null optional value leaves its key out entirely rather than writing an empty value.
        deviceFriendlyName?.also {
            txtRecords[AcquisitionMdnsTxtKeys.DEV_FRIENDLY_NAME.mdnsKey] = it
        }
        firmwareVersion?.also {
            txtRecords[AcquisitionMdnsTxtKeys.DEV_FW_VERSION.mdnsKey] = it
        }
        serial?.also {
            txtRecords[AcquisitionMdnsTxtKeys.DEV_SERIAL.mdnsKey] = it
        }
        // Only the Normal variant carries a charge, so any other battery state omits the battery
        // key.
        if(batteryInfo is BatteryInfo.Normal) {
            txtRecords[AcquisitionMdnsTxtKeys.DEV_BATTERY.mdnsKey] = batteryInfo.charge.toString()
        }

        // The advertised port is the gRPC port, so clients that resolve this service connect
        // straight to gRPC; mdnsSocketPort plays no part in it.
        mdnsServer.addService(
            MdnsService(
                hostname = hostname,
                // The mDNS setting's own address when it names one host (127.0.0.1 in runs and tests), else this
                // machine's network addresses
                ipv4Addresses = (MdnsSocket.MDNS_ADDRESS.address as? Inet4Address)?.takeUnless { it.isMulticastAddress }?.let(::listOf)
                    ?: with(NetworkInterfaceUtils) { getValidIPv4Interfaces().getIPv4Addresses() },
                port = grpcServerPort,
                service = acquisitionMdnsServiceLabels,
                txt = txtRecords
            )
        )

        // When mDNS cannot open, the already started gRPC server is shut down and cleared, so a
        // failed start leaves no listener. The thrown exception reaches the caller as a failed
        // Result.
        if(!mdnsServer.open(scope)) {
            grpcServer?.shutdown()
            grpcServer = null
            throw IllegalArgumentException("could not start mdns server")
        }

        // mdnsSocketPort is only logged; the address returned comes from the opened socket.
        logger.d { "mdns server started on port $mdnsSocketPort" }
        this.mdnsServer = mdnsServer
        // Done after both servers are up, so new clients do not replay the previous session's
        // values, such as its last connection state or buffered ECG samples.
        service.resetAllReplayCaches()
        // A null address makes requireNotNull throw, which runCatching returns as a failure.
        requireNotNull(this.mdnsServer?.getSocketAddress())
    }

    /**
     * Emits the connected state, then launches the forwarders in acquisitionScope and returns
     * without waiting for them.
     */
    override suspend fun onDeviceAcquisitionStarted(
        acquisitionScope: CoroutineScope,
        deviceInfo: DeviceInfo,
        nibpHistoryStream: Flow<Collection<NibpMeasurementSummary>>,
        acquisitionModules: List<AcquisitionControllerModule>
    ) {
        logger.i { "device acquisition started: $deviceInfo" }

        // The connection flow replays one value, so clients that subscribe later still receive
        // this connected message until a newer state or a cache reset replaces it.
        service.deviceConnectionState.emit(
            deviceConnectionStateMsg {
                connected = DeviceConnectionStateMsgKt.connected {
                    this.deviceInfo = deviceInfo.toProto()
                    this.modules += acquisitionModules.toProto()
                }
            }
        )
        // All forwarders are children of this coroutine, so cancelling acquisitionScope stops them
        // all and then runs the finally block below.
        acquisitionScope.launch {
            // If the list holds several modules of one type, only the first is used; a missing
            // type yields null and its configure step launches nothing.
            val ecgModule = acquisitionModules.findInstanceOrNull<EcgAcquisitionControllerModule>()
            val ppgModule = acquisitionModules.findInstanceOrNull<PpgAcquisitionControllerModule>()
            val nibpModule = acquisitionModules.findInstanceOrNull<NibpAcquisitionControllerModule>()
            val temperatureModule = acquisitionModules.findInstanceOrNull<TemperatureAcquisitionControllerModule>()
            val hrvModule = acquisitionModules.findInstanceOrNull<HrvAcquisitionControllerModule>()
            val batteryModule = acquisitionModules.findInstanceOrNull<BatteryAcquisitionControllerModule>()
            val alertModule = acquisitionModules.findInstanceOrNull<AlertAcquisitionControllerModule>()
            val capnoModule = acquisitionModules.findInstanceOrNull<CapnoAcquisitionControllerModule>()

            configureEcg(ecgModule)
            configurePpg(ppgModule)
            configureNibp(nibpModule, nibpHistoryStream)
            configureTemperature(temperatureModule)
            configureHrv(hrvModule)
            configureBattery(batteryModule)
            configureAlert(alertModule)
            configureCapno(capnoModule)
            // Until the acquisition ends; then the clients are told that the device is gone
            try { awaitCancellation() } finally { withContext(NonCancellable) { sendDisconnectedState(this@AcquisitionWebServerGrpc) } }
        }
    }

    /**
     * Reified so T can be checked at runtime; an empty list or no match gives null.
     */
    private inline fun <reified T: AcquisitionControllerModule> List<AcquisitionControllerModule>.findInstanceOrNull(): T? {
        return filterIsInstance<T>().firstOrNull()
    }

    /**
     * Each configure step is a CoroutineScope extension, so its launches become children of the
     * acquisition coroutine. A null module returns before launching anything, and each stream gets
     * its own coroutine so a slow stream does not hold up the others.
     */
    private fun CoroutineScope.configureEcg(module: EcgAcquisitionControllerModule?) {
        module ?: return
        launch { collectEcgFiltered(module, this@AcquisitionWebServerGrpc) }
        launch { collectEcgState(module, this@AcquisitionWebServerGrpc) }
    }

    private fun CoroutineScope.configurePpg(module: PpgAcquisitionControllerModule?) {
        module ?: return
        // The forwarder object is built, then invoked with the launched coroutine's own scope.
        launch { PpgSampleForwarder(module, this@AcquisitionWebServerGrpc)(this) }
        launch { collectPpgState(this, module, this@AcquisitionWebServerGrpc) }
        launch { collectSpo2(this, module, this@AcquisitionWebServerGrpc) }
        launch { collectPerfusionIndex(module, this@AcquisitionWebServerGrpc) }
    }

    /**
     * The history forwarder reads nibpHistoryStream rather than the module, yet it is launched
     * only when an NIBP module is present.
     */
    private fun CoroutineScope.configureNibp(module: NibpAcquisitionControllerModule?, nibpHistoryStream: Flow<Collection<NibpMeasurementSummary>>) {
        module ?: return
        launch { forwardNibpOnlineOscilometry(module, this@AcquisitionWebServerGrpc) }
        launch { forwardNibpState(module, this@AcquisitionWebServerGrpc) }
        launch { NibpResultForwarder(module, this@AcquisitionWebServerGrpc)(this) }
        launch { NibpHistoryForwarder(nibpHistoryStream, this@AcquisitionWebServerGrpc)(this) }
    }

    private fun CoroutineScope.configureTemperature(module: TemperatureAcquisitionControllerModule?) {
        module ?: return
        launch { collectTemperatureSamples(module, this@AcquisitionWebServerGrpc) }
    }

    private fun CoroutineScope.configureHrv(module: HrvAcquisitionControllerModule?) {
        module ?: return
        launch { collectHrvEcg(module, this@AcquisitionWebServerGrpc) }
        launch { forwardHrvPulseFrequency(module, this@AcquisitionWebServerGrpc) }
    }

    private fun CoroutineScope.configureBattery(module: BatteryAcquisitionControllerModule?) {
        module ?: return
        launch { batteryCollector(module, this@AcquisitionWebServerGrpc) }
    }

    private fun CoroutineScope.configureAlert(module: AlertAcquisitionControllerModule?) {
        module ?: return
        launch { collectAlertState(module, this@AcquisitionWebServerGrpc) }
    }

    private fun CoroutineScope.configureCapno(module: CapnoAcquisitionControllerModule?) {
        module ?: return
        launch { capnoWaveformCollector(module, this@AcquisitionWebServerGrpc) }
        launch { capnoStateCollector(module, this@AcquisitionWebServerGrpc) }
    }

    /**
     * Safe to call before start or twice, because each server is null-checked. The shutdown signal
     * is sent first, while gRPC still accepts streams, so clients of gracefulShutdown can receive
     * it.
     */
    @Synchronized
    override fun stop() {
        // tryEmit does not suspend; with no subscribers the signal is dropped, because this flow
        // replays nothing.
        service.onShutdownRequest.tryEmit(Unit)
        // Any later report request fails with this error instead of calling the previous session's
        // handler.
        service.onRequestReport = { Result.failure(IllegalStateException("acquisition web server stopped")) }

        mdnsServer?.close()
        mdnsServer = null
        // shutdown() stops new calls but lets calls already in progress finish.
        grpcServer?.shutdown()
        grpcServer = null
    }

    /**
     * Each streaming RPC hands back one of these hot shared flows, so all clients of a stream
     * share its values, and a stream ends only when the client cancels or the server shuts down.
     */
    class AcquisitionService: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase() {

        private val logger = acquisitionServiceLogModule.getLogger(AcquisitionService::class)

        /**
         * Defaults: replay 1 gives each new subscriber the latest value, and 1024 extra slots
         * absorb bursts. DROP_OLDEST means emit never suspends, so a slow subscriber loses its
         * oldest values instead of blocking the producers.
         */
        private fun <T> sharedFlow(
            replay: Int = 1,
            extraBufferCapacity: Int = 1024,
            onBufferOverflow: BufferOverflow = BufferOverflow.DROP_OLDEST
        ) = MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)

        /**
         * Every stream flow must be listed here, or a flow added later would replay an old
         * session's values to new clients. onShutdownRequest replays nothing and needs no reset.
         */
        fun resetAllReplayCaches() {
            deviceConnectionState.resetReplayCache()
            ecgDataStream.resetReplayCache()
            ecgState.resetReplayCache()
            ppgDataStream.resetReplayCache()
            ppgStateStream.resetReplayCache()
            ppgSpo2Stream.resetReplayCache()
            ppgPerfusionIndexStream.resetReplayCache()
            hrvEcgStream.resetReplayCache()
            hrvPpgStream.resetReplayCache()
            nibpOnlineDataStream.resetReplayCache()
            nibpStateStream.resetReplayCache()
            nibpResultsStream.resetReplayCache()
            temperatureStream.resetReplayCache()
            batteryStream.resetReplayCache()
            alertStateStream.resetReplayCache()
            capnoCo2Stream.resetReplayCache()
            capnoState.resetReplayCache()
            nibpHistory.resetReplayCache()
        }

        val deviceConnectionState = sharedFlow<DeviceConnectionStateMsg>()

        /**
         * A new ECG client receives up to 5000 recent messages at once; the 50000 extra slots
         * buffer for slow readers before the oldest are dropped.
         */
        val ecgDataStream = sharedFlow<EcgDataV1Msg>(5000, 50000)
        val ecgState = sharedFlow<EcgStateV1Msg>()

        /**
         * PPG keeps half the ECG sizes: 2500 replayed messages and 25000 extra.
         */
        val ppgDataStream = sharedFlow<PpgDataV1Msg>(2500, 25000)
        val ppgStateStream = sharedFlow<PpgStateV1Msg>()
        val ppgSpo2Stream = sharedFlow<PpgSpo2V1Msg>()
        val ppgPerfusionIndexStream = sharedFlow<PpgPerfusionIndexV1Msg>()

        val hrvEcgStream = sharedFlow<HvrEcgCardiacFrequencyV1Msg>()
        val hrvPpgStream = sharedFlow<HrvPpgPulseV1Msg>()

        val nibpOnlineDataStream = sharedFlow<NibpOnlineDataV1Msg>()
        val nibpStateStream = sharedFlow<NibpStateV1Msg>()
        /**
         * Replay 0: a client sees only results emitted after it subscribes, so a past measurement
         * is never re-delivered as if it were new.
         */
        val nibpResultsStream = sharedFlow<NibpResultV1Msg>(0)

        val temperatureStream = sharedFlow<TemperatureDataV1Msg>()
        val batteryStream = sharedFlow<BatteryDataV1Msg>()
        val alertStateStream  = sharedFlow<AlertOnlineDataV1Msg>()
        val capnoCo2Stream = sharedFlow<CapnoDataV1Msg>()
        val capnoState = sharedFlow<CapnoStateV1Msg>()

        val nibpHistory = sharedFlow<NibpHistoryReportV1Msg>()

        /**
         * Fails until start sets the caller's handler; stop later replaces it with another failing
         * handler.
         */
        var onRequestReport: suspend () -> Result<AnestheticReportDataV1> = {
            Result.failure(IllegalStateException("no report data handler set"))
        }

        /**
         * One buffer slot lets tryEmit succeed without suspending while a subscriber has not yet
         * taken the previous signal.
         */
        val onShutdownRequest = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        /**
         * A failed handler result is rethrown by getOrThrow, which fails this call for the client.
         * Result.map does not catch, so an exception from toProto propagates directly.
         */
        override suspend fun requestReportData(request: EmptyMsg): ReportDataMsg {
            // mapping msg
            logger.v { "report data requested" }
            val result = onRequestReport()
            logger.v { "report data result: $result" }
            val mapped = result.map { it.toProto() }
            logger.v { "report data converted: $mapped" }
            return mapped.getOrThrow()
        }

        /**
         * Each shutdown signal maps to a default EmptyMsg; the stream stays open, so one client
         * can receive several signals.
         */
        override fun gracefulShutdown(request: EmptyMsg) = onShutdownRequest.map { EmptyMsg.getDefaultInstance() }

        /**
         * Each RPC returns the shared flow itself, so a new client first receives that flow's
         * replayed values and then live values.
         */
        override fun deviceConnectionState(request: EmptyMsg) = deviceConnectionState
        override fun ecgDataStream(request: EmptyMsg): Flow<EcgDataV1Msg> = ecgDataStream
        override fun ecgState(request: EmptyMsg): Flow<EcgStateV1Msg> = ecgState
        override fun ppgDataStream(request: EmptyMsg): Flow<PpgDataV1Msg> = ppgDataStream
        override fun ppgState(request: EmptyMsg): Flow<PpgStateV1Msg> = ppgStateStream
        override fun ppgSpo2Stream(request: EmptyMsg): Flow<PpgSpo2V1Msg> = ppgSpo2Stream
        override fun ppgPerfusionIndexStream(request: EmptyMsg): Flow<PpgPerfusionIndexV1Msg> = ppgPerfusionIndexStream
        override fun hrvEcgCardiacFrequencyStream(request: EmptyMsg): Flow<HvrEcgCardiacFrequencyV1Msg> = hrvEcgStream
        override fun hrvPpgPulseStream(request: EmptyMsg): Flow<HrvPpgPulseV1Msg> = hrvPpgStream
        override fun nibpOnlineDataStream(request: EmptyMsg): Flow<NibpOnlineDataV1Msg> = nibpOnlineDataStream
        override fun nibpState(request: EmptyMsg): Flow<NibpStateV1Msg> = nibpStateStream
        override fun nibpResults(request: EmptyMsg): Flow<NibpResultV1Msg> = nibpResultsStream
        override fun temperatureDataStream(request: EmptyMsg): Flow<TemperatureDataV1Msg> = temperatureStream
        override fun batteryStream(request: EmptyMsg): Flow<BatteryDataV1Msg> = batteryStream
        override fun alertStateStream(request: EmptyMsg): Flow<AlertOnlineDataV1Msg> = alertStateStream
        override fun capnoCO2WaveformStream(request: EmptyMsg): Flow<CapnoDataV1Msg> = capnoCo2Stream
        override fun capnoState(request: EmptyMsg): Flow<CapnoStateV1Msg> = capnoState

        override fun nibpHistory(request: EmptyMsg): Flow<NibpHistoryReportV1Msg> = nibpHistory
    }
}
