package vet.inpulse.core.models.model

/**
 * The device battery: charge in percent and the minutes it lasts; the temperature is optional.
 */
data class BatteryInfoModel(
    val durationInMinutes: Int,
    val charge: Int,
    val tempKelvinTimes10: Int?,
    val isCharging: Boolean,
)
