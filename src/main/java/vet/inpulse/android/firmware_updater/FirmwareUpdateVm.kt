/*
 * Runs a firmware update for one connected device in three stages: check the cloud for the newest
 * firmware, download it to `folder` or reuse a cached copy, then flash it over the air. Each stage
 * is started by a UI call. A stage only goes ahead from the state the previous stage left in
 * `state`, or from a Failed state with that stage's own reason, so a failed stage can be retried.
 * All stages share the single `currentJob` slot, and each launch cancels the job held there before
 * starting. setConnectedDevice clears every result and returns to Idle, so a new device starts
 * again from the check.
 */
package vet.inpulse.android.firmware_updater

import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import vet.inpulse.android.devicepicker.firmware_updater.FirmwareUpdateState
import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm
import vet.inpulse.core.client.shared.cloud.CloudFirmwareInfo
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.core.client.shared.cloud.impl.RealFirmwareGetter
import vet.inpulse.libcomm.core.device.firmware.OtaStatus
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.shared.all.cloud.DownloadProgress

class FirmwareUpdateVm(
    val getter: FirmwareGetter,
    val scope: CoroutineScope,
    val folder: File,
) : IFirmwareUpdateVm {
    /**
     * Holds the running stage. Each stage launch and setConnectedDevice cancel it first, so a
     * superseded stage is stopped before the next one begins.
     */
    private var currentJob: Job? = null
    override val connectedDevice = MutableStateFlow<Device?>(null)
    override val state = MutableStateFlow<FirmwareUpdateState>(FirmwareUpdateState.Idle)
    private val latestFirmwareInfo = MutableStateFlow<CloudFirmwareInfo?>(null)
    /**
     * Version of the last checked firmware, or null before any check and after a device change. It
     * is shared eagerly in `scope`, so its value stays current even with no collectors.
     */
    override val latestFirmware: StateFlow<Int?> =
        latestFirmwareInfo.map { it?.version }.stateIn(scope, SharingStarted.Eagerly, null)
    override val downloadedFirmwareFile = MutableStateFlow<File?>(null)
    override val forceInstallFlag = MutableStateFlow(false)
    override val useBetaChannel = MutableStateFlow(false)

    override fun onCheckNewFirmware() {
        val device = connectedDevice.value ?: return
        val currentState = state.value
        // A Failed state with CHECK_FAILED lets the check run again. Any other state besides Idle,
        // including UpToDate, blocks a new check until setConnectedDevice resets to Idle.
        val asRetry = currentState is FirmwareUpdateState.Failed && currentState.reason == FirmwareUpdateState.FailReason.CHECK_FAILED
        if (currentState != FirmwareUpdateState.Idle && !(asRetry)) {
            return
        }
        // Set before launching, so a second call that arrives before the coroutine runs sees
        // Checking and returns.
        state.value = FirmwareUpdateState.Checking
        currentJob?.cancel()
        currentJob = scope.launch {
            try {
                val latest = getter.getLatestFirmwareInfo(device.deviceInfo.deviceType.deviceTypeByte)
                latestFirmwareInfo.value = latest
                // With force install on, an equal or older cloud version still counts as
                // available. For example, a device on 12 with cloud version 12 gives UpToDate(12)
                // normally and UpdateAvailable when forced.
                if (forceInstallFlag.value || latest.version > device.deviceInfo.firmwareVersion) {
                    state.value = FirmwareUpdateState.UpdateAvailable
                } else {
                    state.value = FirmwareUpdateState.UpToDate(latest.version)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = FirmwareUpdateState.Failed(FirmwareUpdateState.FailReason.CHECK_FAILED, e)
            }
        }
    }

    override fun onDownloadNewFirmware() {
        val device = connectedDevice.value ?: return
        val latest = latestFirmwareInfo.value ?: return
        val currentState = state.value
        // The version guard is repeated because the force flag may have been turned off since the
        // check.
        if (!forceInstallFlag.value && latest.version <= device.deviceInfo.firmwareVersion) {
            return
        }
        val asRetry = currentState is FirmwareUpdateState.Failed && currentState.reason == FirmwareUpdateState.FailReason.DOWNLOAD_FAILED
        if (currentState != FirmwareUpdateState.UpdateAvailable && !(asRetry)) {
            return
        }
        state.value = FirmwareUpdateState.DownloadingFirmware(0f)
        currentJob?.cancel()
        currentJob = scope.launch {
            try {
                // A cached copy skips the download entirely and goes straight to RequestInstall.
                val cached = getter.getCachedFirmwareFileOrNull(latest)
                if (cached != null) {
                    downloadedFirmwareFile.value = cached
                    state.value = FirmwareUpdateState.RequestInstall
                    return@launch
                }
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The file name joins the device and the version, so firmware version 7 ends in
                // "_7.bin". Separate versions therefore land in separate files.
                val file = folder.resolve("${latest.device}_${latest.version}.bin")
                getter.download(latest, file).collect { downloadProgress ->
                    when (downloadProgress) {
                        DownloadProgress.NotStarted -> Unit
                        is DownloadProgress.Failed -> {
                            state.value = FirmwareUpdateState.Failed(
                                FirmwareUpdateState.FailReason.DOWNLOAD_FAILED,
                                downloadProgress.error
                            )
                        }

                        is DownloadProgress.Downloading -> {
                            // When the getter reports no percentage, the stage still shows
                            // DownloadingFirmware, using -1f as its progress value.
                            state.value = FirmwareUpdateState.DownloadingFirmware(downloadProgress.percent ?: -1f)
                        }

                        is DownloadProgress.Completed -> {
                            // The file is published before RequestInstall, so onInstallFirmware
                            // finds it as soon as the state allows installing.
                            downloadedFirmwareFile.value = file
                            state.value = FirmwareUpdateState.RequestInstall
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.value = FirmwareUpdateState.Failed(
                    FirmwareUpdateState.FailReason.DOWNLOAD_FAILED,
                    e
                )
            }
        }

    }

    override fun onInstallFirmware() {
        val device = connectedDevice.value ?: return
        val latest = latestFirmwareInfo.value ?: return
        val currentState = state.value
        val file = downloadedFirmwareFile.value ?: return
        if (!forceInstallFlag.value && latest.version <= device.deviceInfo.firmwareVersion) {
            return
        }
        // Only devices that implement OtaModule can be flashed. For any other device the state
        // stays at RequestInstall.
        if (device !is OtaModule) {
            return
        }
        val asRetry = currentState is FirmwareUpdateState.Failed && currentState.reason == FirmwareUpdateState.FailReason.FAILED_TO_INSTALL
        if (currentState != FirmwareUpdateState.RequestInstall && !(asRetry)) {
            return
        }
        state.value = FirmwareUpdateState.InstallingFirmware(0f)
        currentJob?.cancel()
        currentJob = scope.launch {
            device.flashFirmwareOta(file, latest.version, device.deviceInfo.deviceType).collect { status ->
                when (status) {
                    is OtaStatus.OtaError -> {
                        state.value = FirmwareUpdateState.Failed(
                            FirmwareUpdateState.FailReason.FAILED_TO_INSTALL,
                            status.error
                        )
                    }

                    is OtaStatus.OtaUpdate -> {
                        // Progress is a fraction of the image written. For example, 256 of 1024
                        // bytes gives 0.25.
                        state.value = FirmwareUpdateState.InstallingFirmware(status.written.toFloat() / status.totalSize.toFloat())
                    }

                    OtaStatus.OtaSuccess -> {
                        state.value = FirmwareUpdateState.Success(latest.version)
                    }

                    // The start of flashing and image verification both report progress as zero.
                    OtaStatus.OtaStarted,
                    is OtaStatus.OtaImageVerified -> {
                        state.value = FirmwareUpdateState.InstallingFirmware(0f)
                    }
                }
            }
        }
    }

    /**
     * The state and the check and download results are cleared before the device is switched, so
     * results from the previous device never carry over to the new one.
     */
    override fun setConnectedDevice(device: Device?) {
        state.value = FirmwareUpdateState.Idle
        latestFirmwareInfo.value = null
        downloadedFirmwareFile.value = null
        currentJob?.cancel()
        currentJob = null
        connectedDevice.value = device
    }

    override fun setForceInstall(force: Boolean) {
        forceInstallFlag.value = force
    }

    /**
     * The beta flag reaches the getter only when it is a RealFirmwareGetter. Any other getter
     * ignores it, and a change takes effect from the next check onward.
     */
    override fun setUseBetaChannel(useBetaChannel: Boolean) {
        this.useBetaChannel.value = useBetaChannel
        (getter as? RealFirmwareGetter)?.useBetaChannel = useBetaChannel
    }
}
