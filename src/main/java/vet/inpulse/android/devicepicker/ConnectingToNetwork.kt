/*
 * Callback that takes a password and switches the shared Wi-Fi popup state to Connecting for a
 * fixed network name.
 */
package vet.inpulse.android.devicepicker

import kotlinx.coroutines.flow.MutableStateFlow

private class ConnectingToNetwork(
    private val networkName: String,
    private val wifiState: MutableStateFlow<WifiPopupState>
) : (String) -> Unit {
    override fun invoke(password: String) {
        // The lambda given to Connecting sets the same flow back to Idle when it runs.
        wifiState.value = WifiPopupState.Connecting(networkName) {
            wifiState.value = WifiPopupState.Idle
        }
    }
}
