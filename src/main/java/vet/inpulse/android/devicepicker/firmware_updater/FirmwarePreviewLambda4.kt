package vet.inpulse.android.devicepicker.firmware_updater

/**
 * Defines a file-private no-op callback that takes no arguments and returns Unit.
 */
private val lambda: Function0<Unit> = { }
