/*
 * Callback that closes the Wi-Fi connect popup and resets its state to Idle, the same as
 * ResetWifiConnectPopupFirst.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.android.devicepicker.WifiPopupState

internal class ResetWifiConnectPopupSecond(
    private val model: DevicePickerViewModel
) : () -> Unit {
    override fun invoke() {
        model.wifiConnectPopupOpen.value = false
        model.wifiConnectPopupState.value = WifiPopupState.Idle
    }
}
