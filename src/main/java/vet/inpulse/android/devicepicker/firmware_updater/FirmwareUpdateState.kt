/*
 * Enumerates the stages of a firmware update, from checking through download and install to
 * success or failure, with a progress value or version number where a stage has one.
 */
package vet.inpulse.android.devicepicker.firmware_updater

sealed interface FirmwareUpdateState {
    object Idle : FirmwareUpdateState
    object Checking : FirmwareUpdateState
    data class UpToDate(val version: Int) : FirmwareUpdateState
    object UpdateAvailable : FirmwareUpdateState
    data class DownloadingFirmware(val progress: Float) : FirmwareUpdateState
    data class InstallingFirmware(val progress: Float) : FirmwareUpdateState
    object RequestInstall: FirmwareUpdateState
    data class Success(val firmwareVersion: Int) : FirmwareUpdateState
    /**
     * Keeps both the failure category and the underlying throwable.
     */
    data class Failed(val reason: FailReason, val error: Throwable) : FirmwareUpdateState

    enum class FailReason {
        CHECK_FAILED,
        DOWNLOAD_FAILED,
        FAILED_TO_INSTALL,
        UNKNOWN,
    }
}
