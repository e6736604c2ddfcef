package vet.inpulse.libcomm.core.device.firmware

/**
 * Firmware information data class.
 *
 * @property version Firmware version string
 * @property projectName Project name of the firmware
 * @property compileTime Compilation time of the firmware binary
 * @property compileDate Compilation date of the firmware binary
 * @property sdkVersion SDK version of the firmware
 */
data class FirmwareInfo(
    val version: String,
    val projectName: String,
    val compileTime: String,
    val compileDate: String,
    val sdkVersion: String
)
