/*
 * Restarts Wi-Fi scanning by running the model's scanner job on the device, which must implement
 * WifiModule.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device

internal class WifiScanRestart(
    private val model: DevicePickerViewModel,
    private val device: Device
) {
    suspend operator fun invoke() {
        val wifi = device as WifiModule
        model.wifiScannerJob(wifi)
    }
}
