package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.DeviceType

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
