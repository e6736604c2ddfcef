package vet.inpulse.libcomm.core.protocol.message

/**
 * The answer to GetInfo: protocol version, hardware (device type) byte, firmware version and MAC,
 * with the extended fields a device may append.
 */
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiStatus
import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

data class MyInfo(
    val protocolVersion: Int,
    val hardwareByte: Byte,
    val firmwareVersion: Int,
    val macAddress: RemoteAddress,
    val serialNumber: String? = null,
    val friendlyName: String? = null,
    val batteryInfo: BatteryInfo? = null,
    val wifiConfig: WifiConfiguration? = null,
    val wifiStatus: WifiStatus? = null,
) : Message(MessageType.MyInfo)
