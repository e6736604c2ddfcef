/*
 * An access point's SSID, paired with its authentication mode.
 */
package vet.inpulse.libcomm.core.device.data

data class WifiConfiguration(val ssid: String, val wifiAuthMode: WifiAuthMode)
