/*
 * Callback that closes the Wi-Fi connect popup and resets its state to Idle.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.android.devicepicker.WifiPopupState

internal class ResetWifiConnectPopupFirst(
    private val model: DevicePickerViewModel
) : () -> Unit {
    override fun invoke() {
        model.wifiConnectPopupOpen.value = false
        model.wifiConnectPopupState.value = WifiPopupState.Idle
    }
}
