/*
 * Records a timestamped reading of battery and Wi-Fi state.
 */
package vet.inpulse.libcomm.core.locator

import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiStatus

/**
 * Each of the three readings is nullable, so a snapshot can hold only part of the state.
 */
data class StateSnapshot(
    val timeMillis: Long,
    val batteryInfo: BatteryInfo?,
    val wifiConfiguration: WifiConfiguration?,
    val wifiStatus: WifiStatus?
)
