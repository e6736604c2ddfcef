/*
 * Builds, on invocation, a log line with an interface info followed by the set of device types
 * considered possible for it.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.DeviceType

internal class PossibleDevicesLog(
    private val interfaceInfo: DeviceInterfaceInfo,
    private val possibleTypes: Set<DeviceType>,
) : () -> String {
    override fun invoke(): String {
        return "possible devices related to this interfaceInfo ($interfaceInfo):" +
            "   $possibleTypes"
    }
}
