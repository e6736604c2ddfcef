/*
 * Holds one scanned Wi-Fi access point: its network name, hardware address, authentication mode
 * and signal strength.
 */
package vet.inpulse.libcomm.core.device.data

import vet.inpulse.libcomm.core.locator.bluetooth.RemoteAddress

data class AccessPoint(val ssid: String,
                       val bssid: RemoteAddress,
                       val authMode: WifiAuthMode,
                       val rssi: Int)
