package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.protocol.message.MyInfo

/**
 * Optional fields default to null; equality and copy cover every field.
 */
data class DeviceInfo(val macAddress: String,
                      val firmwareVersion: Int,
                      val protocolVersion: Int,
                      val deviceType: DeviceType,
                      val serialNumber: String? = null,
                      val friendlyName: String? = null,
                      val batteryLevel: Int? = null)

/** The device info that a MyInfo answer carries; the battery level is its charge, when it has one. */
fun MyInfo.toDeviceInfo() = DeviceInfo(
    macAddress.macAddress, firmwareVersion, protocolVersion, DeviceType.getDeviceTypeFromByte(hardwareByte),
    serialNumber, friendlyName, (batteryInfo as? BatteryInfo.Normal)?.charge
)
