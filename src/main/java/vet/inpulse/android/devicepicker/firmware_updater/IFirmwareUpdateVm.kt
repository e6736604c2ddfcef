/*
 * Declares the contract for a firmware update view model. Callers set the connected device, the
 * beta channel and force-install options, and trigger the check, download and install steps. They
 * then observe the results through read-only StateFlows: the latest version number, the downloaded
 * file and the overall update state, each of which may be null.
 */
package vet.inpulse.android.devicepicker.firmware_updater

import java.io.File
import kotlinx.coroutines.flow.StateFlow
import vet.inpulse.libcomm.core.device.types.Device

interface IFirmwareUpdateVm {
    val connectedDevice: StateFlow<Device?>

    fun setConnectedDevice(device: Device?)

    fun onCheckNewFirmware()
    fun onDownloadNewFirmware()
    fun onInstallFirmware()

    val useBetaChannel: StateFlow<Boolean>
    fun setUseBetaChannel(useBetaChannel: Boolean)

    val forceInstallFlag: StateFlow<Boolean>
    fun setForceInstall(force: Boolean)

    /**
     * Observers for latest operations
     */
    val latestFirmware: StateFlow<Int?>
    val downloadedFirmwareFile: StateFlow<File?>

    /**
     * Firmware Update logical state observer
     */
    val state: StateFlow<FirmwareUpdateState?>
}
