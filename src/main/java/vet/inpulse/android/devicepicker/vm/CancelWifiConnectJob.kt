/*
 * Callback that cancels the model's current Wi-Fi connect job, if there is one.
 */
package vet.inpulse.android.devicepicker.vm

internal class CancelWifiConnectJob(
    private val model: DevicePickerViewModel
) : () -> Unit {
    override fun invoke() {
        model.wifiConnectJob?.cancel()
    }
}
