/*
 * Turns a scanned AccessPoint into a Wi-Fi list entry by copying its SSID, RSSI and auth mode and
 * grouping the RSSI into a signal level. fromAccessPoint builds an entry from a scan result, and
 * the caller supplies whether it is connected.
 */
package vet.inpulse.core.acquisition.device

import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.WifiAuthMode

data class WifiNetworkItem(
    val ssid: String,
    val signalLevel: WifiNetworkSignalLevel,
    val isConnected: Boolean,
    val wifiAuthMode: WifiAuthMode,
    val signalRssi: Int,
    val ref: AccessPoint
) {
    /**
     * True for every auth mode except Open.
     */
    val isSecure: Boolean = wifiAuthMode != WifiAuthMode.Open

    companion object {
        fun fromAccessPoint(accessPoint: AccessPoint, isConnected: Boolean): WifiNetworkItem {
            return WifiNetworkItem(
                ssid = accessPoint.ssid,
                signalLevel = rssiToSignalPower(accessPoint.rssi),
                isConnected = isConnected,
                wifiAuthMode = accessPoint.authMode,
                signalRssi = accessPoint.rssi,
                ref = accessPoint
            )
        }

        /**
         * Thresholds are strict and checked from strongest down, so -45 fails > -40 but passes >
         * -50 and gives STRONG; -90 or below gives UNKNOWN.
         */
        fun rssiToSignalPower(rssi: Int): WifiNetworkSignalLevel = when {
            rssi > -40 -> WifiNetworkSignalLevel.VERY_STRONG
            rssi > -50 -> WifiNetworkSignalLevel.STRONG
            rssi > -60 -> WifiNetworkSignalLevel.MEDIUM
            rssi > -70 -> WifiNetworkSignalLevel.WEAK
            rssi > -90 -> WifiNetworkSignalLevel.VERY_WEAK
            else -> WifiNetworkSignalLevel.UNKNOWN
        }
    }
}
