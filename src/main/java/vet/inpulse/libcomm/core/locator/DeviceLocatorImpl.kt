/*
 * Finds devices on the configured interface scanners and builds a Device for each one that
 * answers. locateDevices takes each scanner for a requested transport and filters its candidates
 * with a validator built from the wanted device types. It wraps them in ScanResultToDeviceFlow,
 * passing this locator, then filters by device type and merges all scanners into one flow. To
 * build a device, it starts an engine with UnknownDeviceProtocol and sends GetInfo, retrying with
 * other packet-size codecs and a legacy connect path. The info it collects and the codec that
 * worked go to DeviceLocatorUtils.buildDevice; errors come back as failed Results, while
 * cancellation is rethrown.
 */
package vet.inpulse.libcomm.core.locator

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.isActive
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.device.types.bt_macs.DeviceBtMacPatternProvider
import vet.inpulse.libcomm.core.device.types.bt_macs.EspressifBtMacPatternProvider
import vet.inpulse.libcomm.core.device.types.bt_macs.StaticEspressifBtMacPatternProvider
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.engine.ThreadedCommunicationEngine
import vet.inpulse.libcomm.core.io.engine.closeableDispatcherBuilder
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.locator.bluetooth.BluetoothScanner
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress
import vet.inpulse.libcomm.core.log.LogConfiguration
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.UnknownDeviceProtocol
import vet.inpulse.libcomm.core.protocol.message.ConnectBt
import vet.inpulse.libcomm.core.protocol.message.ConnectUsb
import vet.inpulse.libcomm.core.protocol.message.GetInfo
import vet.inpulse.libcomm.core.protocol.message.Message
import vet.inpulse.libcomm.core.protocol.message.MyInfo
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * DeviceLocator is used to scan for devices on a particular interface and pick out ones
 * which have the correct VID|PID.
 */
class DeviceLocatorImpl internal constructor(
    private val scanners: List<InterfaceScanner>,
    espressifBtMacPatternProvider: EspressifBtMacPatternProvider = StaticEspressifBtMacPatternProvider,
) : DeviceLocator {
    internal val logger: LoggerInterface = libcommLogModule.getLogger(DeviceLocatorImpl::class)

    /**
     * Built once from the injected Espressif provider; the validator and getPossibleDeviceTypes
     * both map Bluetooth MACs to device types through it.
     */
    private val deviceBtMacPatternProvider: DeviceBtMacPatternProvider =
        DeviceBtMacPatternProvider(espressifBtMacPatternProvider)

    /**
     * Every call builds a new merged flow, so each collector subscribes to all scanners' events on
     * its own.
     */
    private fun combineAllScannerIssues(): Flow<LocatorEvent> = scanners
        .map { it.events }
        .merge()
        .combineToDeviceLocatorEvents()

    /**
     * A getter with no backing field, so each read builds a new flow instead of sharing one.
     */
    override val detectedIssues: Flow<LocatorEvent>
        get() = combineAllScannerIssues()

    /**
     * The returned lambda captures typesToLocate, so a validator judges candidates against the
     * types given when it was made.
     */
    private fun getValidator(typesToLocate: Set<DeviceType>): (DeviceInterfaceInfo) -> Boolean {
        return { interfaceInfo: DeviceInterfaceInfo ->
            when (interfaceInfo) {
                is DeviceInterfaceInfo.Bluetooth -> {
                    // A missing friendly name counts as not a dongle.
                    val isDongle =
                        interfaceInfo.friendlyName?.contains("dongle", ignoreCase = true) ?: false
                    // For example, a MAC that maps to {INCARDIO}, checked against {INCARDIO,
                    // BPSCAN_V2}, gives a non-empty intersection and so true.
                    val hasDeviceTypeToLookFor = !deviceBtMacPatternProvider
                        .getPossibleDeviceTypesFromBluetoothMac(interfaceInfo.remoteAddress)
                        .intersect(typesToLocate)
                        .isEmpty()

                    // TODO filter DongleID out in device types somehow?
                    // TODO is the exclusion of exact name for dongle really OK?
                    val isDevice = hasDeviceTypeToLookFor && !isDongle

                    logger.v {
                        "Validator for Bluetooth Device Check: " +
                            "[VALID: $isDevice] " +
                            "(hasTypeToLocate: $hasDeviceTypeToLookFor, " +
                            "isDongle: $isDongle)"
                    }

                    isDevice
                }

                is DeviceInterfaceInfo.Network -> {
                    // Network candidates already carry a device type, so the match is exact.
                    typesToLocate.contains(interfaceInfo.deviceInfo.deviceType)
                }

                is DeviceInterfaceInfo.Serial -> {
                    if (interfaceInfo.vid != null && interfaceInfo.pid != null) {
                        // Serial candidates are only checked by VID/PID when both are present.
                        typesToLocate.any { it.matchesVidPid(interfaceInfo.pid, interfaceInfo.vid) }
                    } else {
                        // Without VID/PID the port cannot be ruled out here
                        true
                    }
                }

                is DeviceInterfaceInfo.Usb -> {
                    typesToLocate.any { it.matchesVidPid(interfaceInfo.pid, interfaceInfo.vid) }
                }

                // Virtual interfaces are always accepted.
                DeviceInterfaceInfo.Virtual -> true
            }
        }
    }

    /**
     * Information collected from a device that is needed to build it.
     */
    private data class InfoToBuildDevice(
        val deviceInfo: DeviceInfo,
        val stateSnapshot: StateSnapshot?,
        val numBytesForPacketSize: Int,
    )

    /**
     * Returns null if the engine fails to start or if no codec spec yields device info;
     * cancellation propagates after the engine is stopped.
     */
    private suspend fun collectInfoFromDevice(
        ioOperator: IOOperator,
        interfaceInfo: DeviceInterfaceInfo,
        logConfiguration: LogConfiguration = LogConfiguration(),
    ): InfoToBuildDevice? {
        logger.d { "Collecting info from device..." }

        val possibleDeviceTypes = getPossibleDeviceTypes(interfaceInfo)

        logger.d { "Possible device types for $interfaceInfo:  ${possibleDeviceTypes.map { it.name }}" }

        /**
         * The set removes duplicates: several types with the same packet size give a single codec
         * spec.
         */
        val preDeterminedCodecSpecs = possibleDeviceTypes
            .map { it.packetSizeBytes }
            .toSet()
            .toMutableSet()

        /**
         * A null packet size means a type with no fixed size. For example, sizes {null, 2} become
         * the ordered set {null, 2, 1}, and after filtering out null the codecs are tried as 2,
         * then 1.
         */
        if (preDeterminedCodecSpecs.any { it == null }) {
            // In cases where device is unknown, we have to try-out multiple number of
            // packet payload sizes. 1 & 2 should be enough for unknown devices.
            preDeterminedCodecSpecs.addAll(arrayOf(1, 2))
        }

        val codecSpecs = preDeterminedCodecSpecs
            .filterNotNull()
            .map {
                // The third argument is the same maximum packet size, capped at 1000.
                CodecSpec(
                    it,
                    CodecSpec.calculateMaxPacketSize(it),
                    CodecSpec.calculateMaxPacketSize(it).coerceAtMost(1_000L),
                )
            }

        logger.d { "Codec specs: ${codecSpecs.map { it.sizeBytes }}" }

        /**
         * If there are no possible device types, the list is empty and next() throws;
         * tryToBuildDevice turns that into a failure.
         */
        val codecSpecsLeft = codecSpecs.iterator()
        // Set initial codec spec
        var currentCodec = codecSpecsLeft.next()

        /**
         * Reads currentCodec when called, so reassigning currentCodec first makes the next engine
         * use the new codec.
         */
        fun engineForCurrentCodec() = ThreadedCommunicationEngine(
            UnknownDeviceProtocol,
            ioOperator,
            currentCodec,
            logConfiguration,
            closeableDispatcherBuilder,
        )

        var engine = engineForCurrentCodec()

        /**
         * Job() has no parent, so the engine's coroutines are not children of the caller's job;
         * engine.stop() in the finally block ends them.
         */
        val startSucceeded = coroutineContext.isActive &&
            engine.start(CoroutineScope(coroutineContext + Job()))
        /**
         * This return comes before the try, so no stop() is called for an engine that never
         * started.
         */
        if (!startSucceeded) {
            logger.e { "[FAILED] Connect device failed for $interfaceInfo on $engine" }
            return null
        }

        try {
            var interactor = Interactor(engine)

            // Cycle through codec specs if initial request wasn't successful
            while (true) {
                // Throws if the caller was cancelled, and the finally block still stops the
                // engine.
                coroutineContext.ensureActive()

                // Request info about the device
                logger.d { "Sending GetInfo request to device..." }
                // A failed or timed-out request gives null rather than an exception;
                // IsMyInfoMessage selects the response, which is then cast to MyInfo.
                val myInfo = interactor.sendAndWaitForResponse(GetInfo, IsMyInfoMessage, 2L, 1_000L)
                    .getOrNull()
                    ?.let { it.message as MyInfo }

                // The legacy path is tried only on the 1-byte codec and only when INCARDIO is
                // among the possible types.
                val deviceInfo = if (myInfo != null) {
                    logger.d { "Received MyInfo from device: $myInfo" }
                    myInfo
                } else if (currentCodec.sizeBytes == 1 && possibleDeviceTypes.contains(DeviceType.INCARDIO)) {
                    // check if incardio using legacy communication
                    tryToBuildDeviceInfoUsingLegacyMode(
                        interactor,
                        isBluetooth = engine.ioOperator.getInterface().isBluetooth(),
                    )
                } else {
                    null
                }

                if (deviceInfo != null) {
                    // The snapshot is stamped with the wall-clock time at which the info arrived,
                    // and the codec size that worked is kept for building the device.
                    return InfoToBuildDevice(
                        deviceInfo.toDeviceInfo(),
                        StateSnapshot(
                            System.currentTimeMillis(),
                            deviceInfo.batteryInfo,
                            deviceInfo.wifiConfig,
                            deviceInfo.wifiStatus,
                        ),
                        currentCodec.sizeBytes,
                    )
                }

                // All codec specs have been tried without an answer, so the loop exits and the
                // method returns null.
                if (!codecSpecsLeft.hasNext()) {
                    break
                }
                currentCodec = codecSpecsLeft.next()
                // A new engine takes the next codec: the running one's reader, waiting in a packet of the last codec,
                // would never take it up.
                engine.stop()
                engine = engineForCurrentCodec()
                // If the new engine fails to start, the loop ends; the finally block still calls
                // stop() on it.
                if (!engine.start(CoroutineScope(coroutineContext + Job()))) break
                interactor = Interactor(engine)
            }
        } finally {
            // Runs on return, break and exception alike, so the last engine created is always
            // stopped.
            logger.d { "Stopping locator engine..." }
            // Stop the engine
            engine.stop()
        }

        return null
    }

    /**
     * Wraps every outcome in a Result: a missing info, a null built device and unexpected
     * exceptions all become IllegalStateException failures.
     */
    internal suspend fun tryToBuildDevice(
        ioOperator: IOOperator,
        info: DeviceInterfaceInfo,
    ): Result<Device> {
        try {
            logger.d { "Trying to build device from $info on ${ioOperator.getInterface()} transport" }

            // Collect initial info about the device
            val deviceSnapshot: InfoToBuildDevice = collectInfoFromDevice(
                ioOperator,
                info,
            ) ?: return Result.failure(IllegalStateException("Failed to get device info"))

            // Destructured in the order the data class declares its fields.
            val (connectResponseInfo, stateSnapshot, numBytesForPacketSize) = deviceSnapshot

            logger.d { "Device info collected: $connectResponseInfo, numBytesForPacketSize: $numBytesForPacketSize" }

            // Build the device
            val builtDevice = DeviceLocatorUtils.buildDevice(
                CodecSpec(numBytesForPacketSize),
                connectResponseInfo,
                stateSnapshot,
                ioOperator,
                info,
            )

            logger.d { "Device built: $builtDevice" }

            return if (builtDevice != null) {
                Result.success(builtDevice)
            } else {
                Result.failure(IllegalStateException("Failed to build device: device built is null!"))
            }
        } catch (e: Exception) {
            // On the JVM, the coroutine cancellation exception is this type, so cancellation is
            // rethrown instead of being reported as a failed build.
            if (e is CancellationException) {
                throw e
            }
            return Result.failure(IllegalStateException("Failed to build device", e))
        }
    }

    /**
     * Called only after GetInfo got no answer on the 1-byte codec; the reply to the connect
     * message is used as the device info.
     */
    private suspend fun tryToBuildDeviceInfoUsingLegacyMode(
        interactor: Interactor,
        isBluetooth: Boolean,
    ): MyInfo? {
        logger.d { "V2 device didnt respond with MyInfo, trying to use legacy mode" }
        val connectMessage: Message = if (isBluetooth) {
            ConnectBt
        } else {
            ConnectUsb
        }
        // coroutineScope makes this call wait for any coroutines that buildLegacyModeDeviceInfo
        // starts in its scope.
        return coroutineScope {
            buildLegacyModeDeviceInfo(interactor, connectMessage)
        }
    }

    /**
     * Used both to pick codec specs and for the legacy INCARDIO check. Serial ports are assumed to
     * be INCARDIO, and Virtual interfaces may be any type.
     */
    fun getPossibleDeviceTypes(interfaceInfo: DeviceInterfaceInfo): Set<DeviceType> {
        return when (interfaceInfo) {
            is DeviceInterfaceInfo.Bluetooth ->
                deviceBtMacPatternProvider.getPossibleDeviceTypesFromBluetoothMac(interfaceInfo.remoteAddress)

            is DeviceInterfaceInfo.Network -> setOf(
                DeviceType.INCARDIO_V3,
                DeviceType.INMONITOR_20,
                DeviceType.BPSCAN_V2,
            )

            is DeviceInterfaceInfo.Serial -> setOf(DeviceType.INCARDIO)

            is DeviceInterfaceInfo.Usb ->
                DeviceType.entries.filter {
                    // USB candidates keep every device type whose VID/PID matches.
                    it.matchesVidPid(interfaceInfo.pid, interfaceInfo.vid)
                }.toSet()

            DeviceInterfaceInfo.Virtual ->
                DeviceType.all().toSet()
        }
    }

    /**
     * Connects directly, without the validator; the first Bluetooth scanner whose transport
     * matches is used.
     */
    override suspend fun tryToConnectToBluetoothDevice(
        remoteAddress: RemoteAddress,
        operatorInterface: IOOperator.Interface,
    ): Result<Device> {
        val scanner = scanners.filterIsInstance<BluetoothScanner<*, *>>().firstOrNull { scanner ->
            scanner.transport == operatorInterface
        } ?: return Result.failure(IllegalStateException("Bluetooth Scanner not found for $operatorInterface"))

        val operator = scanner.getIOOperator(remoteAddress)
            ?: return Result.failure(IllegalStateException("BT Scanner's operator not found for remote address $remoteAddress"))

        // No friendly name is known here, so null is passed.
        return tryToBuildDevice(operator, DeviceInterfaceInfo.Bluetooth(remoteAddress, null))
    }

    /**
     * Scanners whose transport is not in transports are skipped, so an empty list gives an empty
     * merged flow.
     */
    override fun locateDevices(
        transports: List<IOOperator.Interface>,
        deviceTypes: List<DeviceType>,
    ): Flow<Device> {
        // Built once and shared by all the selected scanners.
        val validator = getValidator(deviceTypes.toSet())
        return scanners
            .filter { transports.contains(it.transport) }
            .map { scanner ->
                DeviceTypeFilteredFlow(ScanResultToDeviceFlow(scanner.findDeviceCandidates(validator), this), deviceTypes)
            }
            .merge()
    }
}
