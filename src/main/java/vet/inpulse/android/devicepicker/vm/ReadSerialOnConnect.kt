/*
 * Reads the device's serial number into the model's serial state.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.types.Device

internal class ReadSerialOnConnect(
    private val device: Device,
    private val model: DevicePickerViewModel,
) {
    suspend operator fun invoke() {
        (device as CustomizationModule).getSerialNumber().onSuccess {
            model.serial.value = it
        }
    }
}
