/*
 * Deferred log message for a built device; the device's string form is read only when it is
 * invoked.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.types.Device

internal class DeviceBuiltLog(
    private val device: Device,
) : () -> String {
    override fun invoke(): String {
        return "device was built: $device"
    }
}
