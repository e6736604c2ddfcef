/*
 * Turns a DeviceInfo into a concrete Device, together with the protocol and threaded engine it
 * needs, and provides Flow operators that track devices found while scanning. The overload that
 * takes a CodecSpec picks the protocol with getProtocolForDevice, wraps it in a
 * ThreadedCommunicationEngine, and passes that engine to the overload that switches on device
 * type. aggregate and validDevices identify a device by its MAC address plus interface. aggregate
 * drops devices after a scan pass that did not find them again. validDevices drops devices by age
 * on a timer. combineToDeviceLocatorEvents folds scanner events into one set of events for each
 * interface.
 */
package vet.inpulse.libcomm.core.locator

import kotlin.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationControlMode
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
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.io.engine.CommunicationEngine
import vet.inpulse.libcomm.core.io.engine.ThreadedCommunicationEngine
import vet.inpulse.libcomm.core.io.engine.closeableDispatcherBuilder
import vet.inpulse.libcomm.core.log.LogConfiguration
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.InCardioProtocol
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2
import vet.inpulse.libcomm.core.protocol.MonitorBasicProtocol
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.UnknownDeviceException
import vet.inpulse.libcomm.core.util.collectAsChannel
import vet.inpulse.libcomm.core.util.timeInterval
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.warn

/**
 * The logger is named after DeviceLocatorUtils and falls back to an empty name if simpleName is
 * null.
 */
private val logger = libcommLogModule.getLogger(DeviceLocatorUtils::class.simpleName ?: "")

object DeviceLocatorUtils {

    // Maps the device type to a Device subclass. Most types get the same four arguments. A type
    // with no branch here, such as UNKNOWN, is logged and yields null instead of throwing.
    internal fun buildDevice(
        deviceInfo: DeviceInfo,
        stateSnapshot: StateSnapshot?,
        engine: CommunicationEngine,
        interfaceInfo: DeviceInterfaceInfo
    ): Device? {

        return when (deviceInfo.deviceType) {
            DeviceType.INCARDIO -> {
                InCardio(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )
            }

            DeviceType.INCARDIO_V3 -> {
                InCardioV3(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            DeviceType.AGILE -> {
                Agile(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            DeviceType.INCARDIO_CS -> {
                InCardioCs(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )
            }

            DeviceType.INMONITOR_20 -> {
                InMonitorV2(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            DeviceType.INMONITOR_BASIC -> {
                InMonitorBasic(
                    deviceInfo,
                    stateSnapshot,
                    engine,
                    interfaceInfo,
                    PpgCalibrationControlMode.fromFirmwareVersion(deviceInfo.firmwareVersion),
                    deviceInfo.firmwareVersion > 10
                )

            }

            DeviceType.BPSCAN -> {
                BpScan(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            DeviceType.BPSCAN_V2 -> {
                BpScanV2(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            DeviceType.AGILE_V2 -> {
                AgileV2(
                    deviceInfo, stateSnapshot, engine, interfaceInfo
                )

            }

            else -> {
                logger.warn { "Failed to build device of type ${deviceInfo.deviceType} using deviceInfo: $deviceInfo" }
                null
            }
        }
    }

    internal fun buildDevice(
        codecSpec: CodecSpec,
        deviceInfo: DeviceInfo,
        stateSnapshot: StateSnapshot?,
        ioOperator: IOOperator,
        interfaceInfo: DeviceInterfaceInfo,
        logConfiguration: LogConfiguration = LogConfiguration(true, true)
    ): Device? {
        // This throws for UNKNOWN, AFTSCAN and BLUETOOTH_DONGLE before any engine is built. Every
        // type that lacks a branch in the other overload throws here first, so this overload
        // reaches the null branch only through the other overload.
        val protocol = getProtocolForDevice(deviceInfo)
        val engine = ThreadedCommunicationEngine(
            protocol,
            ioOperator,
            codecSpec,
            logConfiguration,
            closeableDispatcherBuilder
        )
        // The engine is created before the type switch, so it exists even if the switch ends up
        // returning null.
        return buildDevice(deviceInfo, stateSnapshot, engine, interfaceInfo)
    }

    /**
     * Returns the Protocol used by a given device, based on the firmware version and device type.
     */
    internal fun getProtocolForDevice(deviceInfo: DeviceInfo): Protocol {

        // Every branch either returns or throws. UNKNOWN throws UnknownDeviceException, while
        // AFTSCAN and BLUETOOTH_DONGLE throw IllegalStateException through error().
        when (deviceInfo.deviceType) {
            DeviceType.UNKNOWN -> {
                throw UnknownDeviceException("Failed to get protocol for an unknown device: ${deviceInfo.deviceType}")
            }

            DeviceType.INCARDIO -> {
                return InCardioProtocol(2, 8)
            }

            DeviceType.INCARDIO_V3 -> {
                return InPulseProtocolV2()
            }

            DeviceType.AGILE -> {
                return InCardioProtocol(5, 3)
            }

            DeviceType.INCARDIO_CS -> {
                // INCARDIO_CS uses exactly the same protocol arguments as INCARDIO.
                return InCardioProtocol(2, 8)
            }

            DeviceType.INMONITOR_20 -> {
                return InPulseProtocolV2()
            }

            DeviceType.INMONITOR_BASIC -> {
                // All three flags turn on together, and only for firmware above 11. For example,
                // firmware 11 gives false, false, false and firmware 12 gives true, true, true.
                return MonitorBasicProtocol(
                    4,
                    (deviceInfo.firmwareVersion > 11),
                    (deviceInfo.firmwareVersion > 11),
                    (deviceInfo.firmwareVersion > 11),
                )
            }

            DeviceType.BPSCAN -> {
                // BPSCAN uses the default arguments of MonitorBasicProtocol, unlike
                // INMONITOR_BASIC, which passes them explicitly.
                return MonitorBasicProtocol()
            }

            DeviceType.BPSCAN_V2 -> {
                return InPulseProtocolV2()
            }

            DeviceType.AGILE_V2 -> {
                return InPulseProtocolV2()
            }

            DeviceType.AFTSCAN -> {
                error("No protocol for AFTSCAN")
            }

            DeviceType.BLUETOOTH_DONGLE -> {
                error("No protocol for dongle")
            }
        }
    }
}

// Collects found devices into a list on every loop; devices that were not found again
// during a loop are removed from the list once that loop is over.
fun Flow<Device>.aggregate(
    onFinishedLoop: suspend () -> Unit = {},
): Flow<List<DeviceAndTime>> {
    // Each collection of the returned flow gets its own list, and each emit hands out a copy of it.
    return flow {
        // The list holds each device with the time it was first found. The set records which
        // MAC-and-interface keys the current pass has seen.
        val devices = mutableListOf<DeviceAndTime>()
        val foundDevicesOnThisLoop = mutableSetOf<DeviceMacAndInterface>()
        // The empty list is emitted first, so collectors get a state before the first pass
        // produces any device.
        emit(devices.toList())
        // Each iteration collects the upstream flow to completion. Removal and onFinishedLoop run
        // only after the upstream completes, so an upstream that never completes keeps the list
        // from ever shrinking.
        while (currentCoroutineContext().isActive) {
            foundDevicesOnThisLoop.clear()
            this@aggregate.collect { device ->
                val receivedAt = System.currentTimeMillis()
                val dmai = DeviceMacAndInterface(device.deviceInfo.macAddress, device.`interface`)
                foundDevicesOnThisLoop += dmai
                // A match is by MAC and interface, not by Device equality. Seeing the same device
                // again, in this pass or a later one, emits nothing and keeps the original
                // receivedAt.
                val alreadyFound = devices.any { (device, _) ->
                    device.deviceInfo.macAddress == dmai.mac && device.`interface` == dmai.iface
                }
                logger.d { "found device: ${device.aggregateString()}. alreadyFound? $alreadyFound" }
                if (!alreadyFound) {
                    devices += DeviceAndTime(device, receivedAt)
                    emit(devices.toList())
                }
            }
            // Example: the list holds A and B, and this pass found only A. B is removed and one
            // updated list is emitted. If the pass found nothing, every device is removed.
            val devicesToExclude = devices.filterNot { (device, _) ->
                DeviceMacAndInterface(device.deviceInfo.macAddress, device.`interface`) in foundDevicesOnThisLoop
            }
            if (devicesToExclude.isNotEmpty()) {
                logger.d { "There are some devices to be excluded from list: $devicesToExclude" }
                devices.removeAll(devicesToExclude)
                emit(devices.toList())
            }
            // notify we finished this loop
            onFinishedLoop()
        }
    }
}
/**
 * Keeps, for each IOOperator.Interface, the set of scanner events currently in force. It emits a
 * read-only copy of the whole map each time any set changes.
 */
fun Flow<InterfaceScannerEvent>.combineToDeviceLocatorEvents(): Flow<Map<IOOperator.Interface, Set<InterfaceScannerEvent>>> {
    return flow {
        val set = mutableMapOf<IOOperator.Interface, MutableSet<InterfaceScannerEvent>>()
        // Every interface is filled in up front, so the getValue calls below find an entry for any
        // event's scanner.
        IOOperator.Interface.entries.forEach {
            set[it] = mutableSetOf()
        }
        emit(set.mapValues { it.value.toSet() })
        collect {
            // A NegativeEvent is never stored. It removes the event it negates from its scanner's
            // set, while any other event is added to that set. Emits happen only when the set
            // actually changed, so duplicate additions and removals of absent events stay silent.
            if (it is InterfaceScannerEvent.NegativeEvent) {
                if (set.getValue(it.scanner).remove(it.negatedEvent)) {
                    emit(set.mapValues { it.value.toSet() })
                }
            } else if (set.getValue(it.scanner).add(it)) {
                emit(set.mapValues { it.value.toSet() })
            }
        }
    }
}
// Emits the set of found devices; every period, devices not seen for longer than expirationTime are dropped.
fun Flow<Device>.validDevices(period: Duration, expirationTime: Duration): Flow<Set<Device>> {
    return flow {
        // Each collection of the returned flow gets its own map. Its value is the last time the
        // device was seen.
        val devices = mutableMapOf<Device, Long>()
        // Devices and timer ticks are handled in a launched coroutine, which passes snapshots
        // through the channel. emit is called only from this flow's own coroutine, in the loop
        // below, because Flow does not allow emitting from another coroutine.
        coroutineScope {
            // The buffered channel lets the producer keep running while a collector is slow to
            // take emissions.
            val channel = Channel<Set<Device>>(Channel.BUFFERED)
            launch {
                val externalFlow = this@validDevices.collectAsChannel(this)
                val internalFlow = timeInterval(period).collectAsChannel(this)
                try {
                    // The loop stops when the scope is cancelled or when either the device channel
                    // or the timer channel is closed for receive.
                    while (isActive && !externalFlow.isClosedForReceive && !internalFlow.isClosedForReceive) {
                        // Whichever comes first, a timer tick or a device, is handled in each
                        // round.
                        select<Unit> {
                            internalFlow.onReceiveCatching {
                                if (it.isSuccess) {
                                    logger.i { "checking if there is any devices to be removed from list (expired)" }
                                    // A device expires when the time since it was last seen
                                    // exceeds expirationTime. For example, with 5000 ms and a
                                    // device last seen at t=1000, a tick at 6000 keeps it because
                                    // 5000 is not greater than 5000, while a tick at 6001 removes
                                    // it.
                                    val devicesToBeRemoved = devices
                                        .filter { (_, foundAt) ->
                                            (System.currentTimeMillis() - foundAt) > expirationTime.inWholeMilliseconds
                                        }

                                    // Ticks that remove nothing emit nothing.
                                    if (devicesToBeRemoved.isNotEmpty()) {
                                        logger.i { "there is devices to be excluded: ${devicesToBeRemoved.keys.joinToString { it.validDevicesString() }}" }
                                        for ((entry, _) in devicesToBeRemoved) {
                                            devices.remove(entry)
                                        }
                                        // devices.keys is a live view of the map, so a snapshot of it is sent.
                                        channel.send(devices.keys.toSet())
                                    }
                                }
                            }
                            externalFlow.onReceiveCatching {
                                if (it.isSuccess) {
                                    val device = it.getOrNull()
                                    if (device != null) {
                                        val alreadyFound = devices.keys.any { found ->
                                            found.deviceInfo.macAddress == device.deviceInfo.macAddress &&
                                                found.`interface` == device.`interface`
                                        }
                                        logger.i { "found device: ${device.validDevicesString()}. alreadyFound? $alreadyFound" }
                                        // The last-seen time is refreshed on every sighting, so a
                                        // device that keeps being found never expires. Only a
                                        // device with a new MAC and interface triggers an emit.
                                        devices += (device to System.currentTimeMillis())
                                        if (!alreadyFound) {
                                            channel.send(devices.keys.toSet())
                                        }
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    // Closing the output channel here is what ends the receive loop below, and
                    // with it the flow, when the producer stops.
                    internalFlow.cancel()
                    externalFlow.cancel()
                    channel.close()
                }
            }
            while (isActive && !channel.isClosedForReceive) {
                // Once the channel is closed, receiveCatching fails and getOrNull gives null, so
                // nothing is emitted and the loop condition then ends the loop.
                val set = channel.receiveCatching().getOrNull()
                if (set != null) {
                    emit(set)
                }
            }
        }
    }
}
/**
 * Builds the same MAC-and-interface key that aggregate builds inline to identify a device.
 */
fun Device.macAndInterface(): DeviceMacAndInterface {
    return DeviceMacAndInterface(
        mac = deviceInfo.macAddress,
        iface = `interface`
    )
}
/**
 * This short label is used only in aggregate's debug logs.
 */
private fun Device.aggregateString() = "<${deviceInfo.deviceType}:${`interface`}>"
/**
 * Returns the event's negation through its not operator when the predicate holds, and otherwise
 * returns the event unchanged. The predicate is evaluated once per call.
 */
fun InterfaceScannerEvent.negateIf(predicate: () -> Boolean): InterfaceScannerEvent {
    return if (predicate()) {
        !this
    } else {
        this
    }
}
/**
 * This label is used in validDevices' logs and has the same format as aggregateString.
 */
private fun Device.validDevicesString(): String = "<${deviceInfo.deviceType}:${`interface`}>"
