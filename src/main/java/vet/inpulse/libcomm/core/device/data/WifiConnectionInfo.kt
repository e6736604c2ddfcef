/*
 * The SSID and credentials used to join an access point.
 */
package vet.inpulse.libcomm.core.device.data

data class WifiConnectionInfo(val ssid: String, val wifiAuth: WifiAuth)
