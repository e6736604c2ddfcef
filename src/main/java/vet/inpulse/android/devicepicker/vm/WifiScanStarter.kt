package vet.inpulse.android.devicepicker.vm

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device

/**
 * Starts scanning for WiFi networks in the view model's config scope, if there is one,
 * and stores the resulting job in [DevicePickerViewModel.wifiScanJob].
 *
 * @param model The ViewModel that this starter is associated with.
 * @param device The [Device] that is currently connected to the ViewModel.
 */
class WifiScanStarter(
    private val model: DevicePickerViewModel,
    private val device: Device,
) : () -> Unit {

    override fun invoke() {
        // With no configScope nothing is launched, and wifiScanJob becomes null, dropping any
        // earlier job reference.
        this.model.wifiScanJob = this.model.configScope?.launch {
            this@WifiScanStarter.model.wifiScannerShowing.value = true
            // The WifiModule cast runs inside the coroutine, so a failed cast surfaces there.
            this@WifiScanStarter.model.wifiScannerJob(this@WifiScanStarter.device as WifiModule)
        }
    }
}
