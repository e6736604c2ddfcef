/*
 * Open and enterprise carry nothing else; a pre-shared key carries its mode and password.
 */
package vet.inpulse.libcomm.core.device.data

sealed class WifiAuth(val mode: WifiAuthMode) {
    data object Open : WifiAuth(WifiAuthMode.Open)
    data object Wpa2Enterprise : WifiAuth(WifiAuthMode.Wpa2Enterprise)
    data class PreSharedKey(val authMode: WifiAuthMode, val password: String) : WifiAuth(authMode)
}
