/*
 * Builds the acquisition-started log text lazily, formatting the device info only when invoked.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.libcomm.core.locator.DeviceInfo

internal class DeviceAcquisitionStartedLog(private val deviceInfo: DeviceInfo) : () -> String {
    override fun invoke() = "onAcquisitionStarted() called: $deviceInfo"
}
