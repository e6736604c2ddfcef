/*
 * Handles a tap on a network row. It stops scanning by cancelling the stored job and clearing the
 * flag, then picks a popup title and popup state from the network's flags, and finally opens the
 * popup.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class WifiScreenPreviewItemClick(
    private val wifiState: MutableStateFlow<WifiPopupState>,
    private val scanningState: MutableStateFlow<Boolean>,
    private val scope: CoroutineScope,
    private val scanJobDelegate: MutableState<Job?>,
    private val popupTitleDelegate: MutableState<String>,
    private val connectPopupIsOpenDelegate: MutableState<Boolean>,
) : (WifiNetworkItemModel) -> Unit {
    override fun invoke(network: WifiNetworkItemModel) {
        scanJobDelegate.value?.cancel()
        scanningState.value = false
        // Connected is checked first, so a connected network gets the Disconnect popup even when
        // locked. An unlocked network goes straight to Connecting, and only a locked, unconnected
        // network asks for a password.
        when {
            network.connected -> {
                popupTitleDelegate.value = "Disconnect from " + network.name
                wifiState.value = WifiPopupState.Disconnect("Disconnect", NoOpPreviewAction)
            }

            !network.locked -> {
                popupTitleDelegate.value = "Connect to " + network.name
                scanningState.value = false
                wifiState.value = WifiPopupState.Connecting("Connecting", NoOpAction)
                // Runs DelayedConnectSuccess with wifiState in a new coroutine on scope, so invoke
                // returns without waiting for it.
                scope.launch { DelayedConnectSuccess(wifiState)(this) }
            }

            else -> {
                popupTitleDelegate.value = "Connect to " + network.name
                wifiState.value = WifiPopupState.Password("Password", IgnoreString)
            }
        }
        connectPopupIsOpenDelegate.value = true
    }
}
