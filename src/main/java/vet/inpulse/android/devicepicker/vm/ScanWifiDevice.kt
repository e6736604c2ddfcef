/*
 * Starts the model's Wi-Fi scanner job on the device, which must implement WifiModule or the cast
 * throws.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device

internal class ScanWifiDevice(
    private val model: DevicePickerViewModel,
    private val device: Device
) {
    suspend operator fun invoke() {
        model.wifiScannerJob(
            device as WifiModule
        )
    }
}
