/*
 * Simulates the firmware update flow behind IFirmwareUpdateVm without touching any device, by
 * moving the state flow forward in timed coroutines launched in the caller's scope. Each handler
 * sets its first state at once, then a launched job advances it: checking leads to
 * UpdateAvailable, downloading to RequestInstall, and installing to Success. The setters only
 * store values into their flows.
 */
package vet.inpulse.android.devicepicker.fragment

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import vet.inpulse.android.devicepicker.firmware_updater.FirmwareUpdateState
import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm
import vet.inpulse.libcomm.core.device.types.Device

class MockFirmwareUpdateVm(val scope: CoroutineScope) : IFirmwareUpdateVm {
    /**
     * Public and mutable, while connectedDevice exposes this same flow read-only, so writes here
     * or through setConnectedDevice reach its collectors.
     */
    val device = MutableStateFlow<Device?>(null)
    override val connectedDevice: StateFlow<Device?> = device
    override val state = MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle)
    override val latestFirmware = MutableStateFlow<Int?>(null)
    override val downloadedFirmwareFile = MutableStateFlow<File?>(null)
    override val forceInstallFlag = MutableStateFlow<Boolean>(false)
    override val useBetaChannel = MutableStateFlow<Boolean>(false)


    override fun onCheckNewFirmware() {
        state.value = FirmwareUpdateState.Checking
        scope.launch {
            // After one second the check always reports an update, whatever device is connected.
            delay(1000)
            state.value = FirmwareUpdateState.UpdateAvailable
        }
    }

    override fun onDownloadNewFirmware() {
        state.value = FirmwareUpdateState.DownloadingFirmware(0f)
        scope.launch {
            var progress = 0f
            // Steps of 0.01 every 10 ms take roughly 100 iterations, about one second, and float
            // rounding means the last progress value may sit slightly off 1.
            while (progress < 1f) {
                progress += 0.01f
                state.value = FirmwareUpdateState.DownloadingFirmware(progress)
                delay(10)
            }
            state.value = FirmwareUpdateState.RequestInstall
        }
    }

    override fun onInstallFirmware() {
        state.value = FirmwareUpdateState.InstallingFirmware(0f)
        scope.launch {
            var progress = 0f
            // This uses the same timed progress as the download, then ends in Success.
            while (progress < 1f) {
                progress += 0.01f
                state.value = FirmwareUpdateState.InstallingFirmware(progress)
                delay(10)
            }
            state.value = FirmwareUpdateState.Success(5)
        }
    }

    override fun setConnectedDevice(device: Device?) {
        this.device.value = device
    }

    override fun setForceInstall(force: Boolean) {
        forceInstallFlag.value = force
    }

    override fun setUseBetaChannel(useBetaChannel: Boolean) {

    }

}
