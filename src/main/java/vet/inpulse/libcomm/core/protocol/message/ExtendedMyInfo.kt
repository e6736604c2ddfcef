/*
 * Holds device identity, battery and Wi-Fi details, and any field may be absent, so a partial
 * record is valid. fromMyInfo copies the five matching values from a MyInfo, mapping its
 * wifiStatus onto wifiConnectionInfo.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.WifiConfiguration
import vet.inpulse.libcomm.core.device.data.WifiStatus

data class ExtendedMyInfo(
    val serialNumber: String? = null,
    val friendlyName: String? = null,
    val batteryInfo: BatteryInfo? = null,
    val wifiConfig: WifiConfiguration? = null,
    val wifiConnectionInfo: WifiStatus? = null
) {
    companion object {
        fun fromMyInfo(info: MyInfo): ExtendedMyInfo {
            return ExtendedMyInfo(
                info.serialNumber,
                info.friendlyName,
                info.batteryInfo,
                info.wifiConfig,
                info.wifiStatus
            )
        }
    }
}
