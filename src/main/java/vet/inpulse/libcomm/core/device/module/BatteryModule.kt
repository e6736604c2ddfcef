/*
 * Declares battery access for an initializable module: a flow of BatteryInfo readings plus a
 * one-shot query wrapped in Result.
 */
package vet.inpulse.libcomm.core.device.module

import kotlinx.coroutines.flow.Flow
import vet.inpulse.libcomm.core.device.data.BatteryInfo

interface BatteryModule : InitializableDeviceModule {
    fun batteryStream() : Flow<BatteryInfo>

    suspend fun getBatteryInfo() : Result<BatteryInfo>

    @Deprecated("This leaks internal implementation details of the firmware. Use getBatteryInfo() instead.")
    suspend fun getRawBatteryInfo() : Result<ShortArray> {
        return Result.failure(RuntimeException("Not Implemented"))
    }
}
