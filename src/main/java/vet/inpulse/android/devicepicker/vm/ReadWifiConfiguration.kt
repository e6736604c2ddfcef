package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device

/**
 * Reads the WiFi configuration from the device and updates the view model's state.
 * If the configuration has a non-blank SSID, the view model's wifiHasConfiguration state is set to true.
 * The view model's wifiText state is set to the SSID of the configuration.
 * @param device The device to read the WiFi configuration from.
 * @return Result containing a boolean indicating if WiFi configuration is available.
 */
suspend fun DevicePickerViewModel.readWifiConfiguration(device: Device): Result<Boolean> {
    // The cast throws if the device does not implement WifiModule.
    val wifiConfig = (device as WifiModule).getCurrentWifiConfiguration()
    if(wifiConfig.isSuccess) {
        val config = wifiConfig.getOrThrow()
        if(!config?.ssid.isNullOrBlank()) {
            // Only ever set to true here, so a blank SSID keeps the earlier value.
            this.wifiHasConfiguration.value = true
        }
        // Updated even when the SSID is blank.
        this.wifiText.value = config?.ssid.orEmpty()
    }
    return if(wifiConfig.isSuccess) {
        Result.success(!wifiConfig.getOrThrow()?.ssid.isNullOrBlank())
    } else {
        // A failed Result always holds an exception, so !! cannot throw.
        Result.failure(wifiConfig.exceptionOrNull()!!)
    }
}
