package vet.inpulse.android.devicepicker.vm

/**
 * Shows the friendly name popup of the [model].
 */
class FriendlyNamePopupOpener(val model: DevicePickerViewModel) : () -> Unit {
    override fun invoke() {
        // Calling this again is harmless because the flag just stays true.
        this.model.friendlyNamePopupShowing.value = true
    }
}
