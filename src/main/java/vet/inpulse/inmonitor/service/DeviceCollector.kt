/*
 * Keeps the activity's version label in step with the connected device. When a device is present,
 * it adds a second line with the device type's friendly name and its firmware version in
 * parentheses.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.libcomm.core.device.friendlyName

class DeviceCollector(
    private val service: MonitorAcquisitionService,
    private val activity: MonitorAcquisitionActivity
) {
    suspend fun collect(): Nothing =
        service.connectedDevice.collect { device ->
            val completeAppVersion = activity.buildAppVersionString()
            val completeAppVersionWithDevice =
                if (device != null) {
                    "$completeAppVersion\n${friendlyName(device.deviceInfo.deviceType)} (${device.deviceInfo.firmwareVersion})"
                } else completeAppVersion

            activity.appVersion.text = completeAppVersionWithDevice
        }
}
