/*
 * Converts a normal device battery reading into the battery model, copying its fields and deriving
 * the charging flag.
 */
@file:JvmName("BatteryAcquisitionControllerModuleImplKt")

package vet.inpulse.core.acquisition.modules.implementations

import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.libcomm.core.device.data.BatteryInfo

fun BatteryInfo.Normal.toModel(): BatteryInfoModel {
    // A null flag with a duration of -5 still counts as charging.
    val isCharging = isCharging == true || durationInMinutes < 0

    return BatteryInfoModel(
        charge = charge,
        isCharging = isCharging,
        durationInMinutes = durationInMinutes,
        tempKelvinTimes10 = tempKelvinTimes10
    )
}
