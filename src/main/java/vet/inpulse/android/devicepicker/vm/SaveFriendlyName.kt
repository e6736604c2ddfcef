/*
 * Writes a new friendly name to the device, copies it into the model only on success, then closes
 * the popup.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.types.Device

internal class SaveFriendlyName(
    private val device: Device,
    private val friendlyName: String,
    private val model: DevicePickerViewModel
) {
    suspend operator fun invoke() {
        (device as CustomizationModule).setFriendlyName(friendlyName).onSuccess {
            model.friendlyName.value = friendlyName
        }

        // This also runs after a failed save; only a thrown exception, such as a failed cast,
        // skips it.
        model.friendlyNamePopupShowing.value = false
    }
}
