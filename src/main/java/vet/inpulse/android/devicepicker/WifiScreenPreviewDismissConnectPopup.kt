/*
 * Closes the connect popup each time it is invoked by setting the shared open flag to false.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.MutableState

internal class WifiScreenPreviewDismissConnectPopup(
    private val connectPopupIsOpenDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        connectPopupIsOpenDelegate.value = false
    }
}
