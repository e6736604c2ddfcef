/*
 * Builds a message that names the found device through its string form each time it is invoked.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.libcomm.core.device.types.Device

class SameDeviceFoundLog(private val sameDevice: Device) : () -> String {
    override fun invoke(): String =
        "found same device: $sameDevice.  calling startAcquisition() from monitorDisconnect"
}
