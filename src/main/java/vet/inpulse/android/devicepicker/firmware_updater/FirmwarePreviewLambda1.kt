package vet.inpulse.android.devicepicker.firmware_updater

/**
 * Defines a file-private callback that takes a Boolean, ignores it and does nothing.
 */
private val lambda: Function1<Boolean, Unit> = { }
