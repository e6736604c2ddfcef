package vet.inpulse.libcomm.core.locator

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
import vet.inpulse.libcomm.core.io.engine.getCloseableDispatcherBuilder
import vet.inpulse.libcomm.core.log.LogConfiguration
import vet.inpulse.libcomm.core.protocol.CodecSpec
import vet.inpulse.libcomm.core.protocol.InCardioProtocol
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2
import vet.inpulse.libcomm.core.protocol.MonitorBasicProtocol
import vet.inpulse.libcomm.core.protocol.Protocol
import vet.inpulse.libcomm.core.protocol.UnknownDeviceException
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.warn

private val logger: LoggerInterface by getDefaultLoggerDelegate(true)

object DeviceLocatorUtils {

    // Maps a device type to its concrete class. Types without one (UNKNOWN, AFTSCAN,
    // BLUETOOTH_DONGLE) fall to the else branch, which logs a warning and returns null.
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

    // Creates a ThreadedCommunicationEngine for the device's protocol, then delegates to the
    // overload above. Unsupported types throw from getProtocolForDevice instead of returning null.
    internal fun buildDevice(
        codecSpec: CodecSpec,
        deviceInfo: DeviceInfo,
        stateSnapshot: StateSnapshot?,
        ioOperator: IOOperator,
        interfaceInfo: DeviceInterfaceInfo,
        logConfiguration: LogConfiguration = LogConfiguration(true, true)
    ): Device? {
        // Resolved before the engine is built, so UNKNOWN, AFTSCAN and dongle devices throw here
        // and no engine is ever created.
        val protocol = getProtocolForDevice(deviceInfo)
        val engine = ThreadedCommunicationEngine(
            protocol,
            ioOperator,
            codecSpec,
            logConfiguration,
            getCloseableDispatcherBuilder()
        )
        return buildDevice(deviceInfo, stateSnapshot, engine, interfaceInfo)
    }

    /**
     * Returns the Protocol used by a given device, based on the firmware version and device type.
     */
    internal fun getProtocolForDevice(deviceInfo: DeviceInfo): Protocol {

        // Exhaustive over DeviceType, and every branch returns or throws. A new enum value will
        // not compile until it is handled here.
        when (deviceInfo.deviceType) {
            DeviceType.UNKNOWN -> {
                throw UnknownDeviceException("Failed to get protocol for an unknown device: ${deviceInfo.deviceType}")
            }

            DeviceType.INCARDIO -> {
                // INCARDIO and INCARDIO_CS use identical protocol parameters.
                return InCardioProtocol(2, 8)
            }

            DeviceType.INCARDIO_V3 -> {
                return InPulseProtocolV2()
            }

            DeviceType.AGILE -> {
                return InCardioProtocol(5, 3)
            }

            DeviceType.INCARDIO_CS -> {
                return InCardioProtocol(2, 8)
            }

            DeviceType.INMONITOR_20 -> {
                return InPulseProtocolV2()
            }

            DeviceType.INMONITOR_BASIC -> {
                // All three flags share one threshold: firmware 11 or lower gives false, and 12 or
                // higher gives true.
                return MonitorBasicProtocol(
                    4,
                    (deviceInfo.firmwareVersion > 11),
                    (deviceInfo.firmwareVersion > 11),
                    (deviceInfo.firmwareVersion > 11),
                )
            }

            DeviceType.BPSCAN -> {
                // BPSCAN relies entirely on the constructor defaults.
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
