/*
 * Value-change callback that writes each new password string into shared Compose state, so readers
 * recompose.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.MutableState

private class UpdateWifiPassword(
    private val wifiPassword: MutableState<String>
) : (String) -> Unit {
    override fun invoke(password: String) {
        wifiPassword.value = password
    }
}
