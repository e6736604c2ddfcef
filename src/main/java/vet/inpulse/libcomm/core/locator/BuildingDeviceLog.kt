/*
 * Builds a log message about trying to build a device; the interface info and the operator's
 * current interface are read only when it is invoked.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.io.IOOperator

internal class BuildingDeviceLog(
    private val info: DeviceInterfaceInfo,
    private val ioOperator: IOOperator,
) : () -> String {
    override fun invoke(): String {
        return "trying to build device $info - on interface ${ioOperator.getInterface()}"
    }
}
