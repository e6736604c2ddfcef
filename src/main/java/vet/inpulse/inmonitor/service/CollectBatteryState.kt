/*
 * Updates the battery menu item's icon, title, drawable level and tint for each non-null battery
 * reading.
 */
package vet.inpulse.inmonitor.service

import android.graphics.PorterDuff
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.inmonitor.R

internal suspend fun MonitorAcquisitionActivity.collectBatteryState(batteryModule: BatteryAcquisitionControllerModule) {
    batteryModule.deviceBatteryStream.collect { model ->
        if (model == null) {
            return@collect
        }
        // Maps charge to drawable levels 1 to 8. For example, 55 gives 4. Values below 0 or above
        // 100 give 0.
        val levelWithinRange = when (model.charge) {
            in 0..19 -> 1
            in 20..29 -> 2
            in 30..49 -> 3
            in 50..59 -> 4
            in 60..79 -> 5
            in 80..89 -> 6
            in 90..95 -> 7
            in 96..100 -> 8
            else -> 0
        }
        val icoRes = if (model.isCharging) {
            R.drawable.battery_charging
        } else {
            R.drawable.battery_depleting
        }
        // The icon is set first because the level and color filter below apply to whichever
        // drawable is current. Setting them earlier would be lost when the icon is replaced.
        batteryMenuItem.setIcon(icoRes)
        batteryMenuItem.title = stringsRepository.getBatteryInfoString(model)
        batteryMenuItem.icon?.level = levelWithinRange
        batteryMenuItem.icon?.setColorFilter(menuItemColor, PorterDuff.Mode.SRC_IN)
    }
}
