/*
 * Wraps a state and a password holder as a no-argument callback that submits the typed password
 * through the Password state's onSubmit.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.MutableState

private class ConfirmWifiPassword(
    private val state: WifiPopupState,
    private val wifiPassword: MutableState<String>
) : () -> Unit {
    /**
     * The state must be WifiPopupState.Password, or the cast throws ClassCastException.
     */
    override fun invoke() = (state as WifiPopupState.Password).onSubmit(wifiPassword.value)
}
