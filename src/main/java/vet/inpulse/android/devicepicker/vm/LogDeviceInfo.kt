/*
 * Builds a log message with the device's deviceInfo, read at the time of the call rather than at
 * construction.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.types.Device

internal class LogDeviceInfo(
    private val device: Device
) : () -> String {
    override fun invoke(): String {
        return "mergeInfoFromDeviceIntoList(). device: ${device.deviceInfo}"
    }
}
