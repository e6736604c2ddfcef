/*
 * Builds a log message with the battery info's string form when invoked.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.data.BatteryInfo

internal class LogBatteryInfo(
    private val info: BatteryInfo
) : () -> String {
    override fun invoke(): String {
        return "stateSnapshot.batteryInfo: $info"
    }
}
