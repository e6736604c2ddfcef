/*
 * Reports firmware install progress as byte counts, then either completion or a failure carrying
 * its cause.
 */
package vet.inpulse.android.devicepicker.firmware_updater

sealed interface FirmwareInstallProgress {
    data class Installing(val bytesWritten: Long, val totalBytes: Long) : FirmwareInstallProgress
    object Completed: FirmwareInstallProgress
    data class Failed(val error: Throwable): FirmwareInstallProgress
}
