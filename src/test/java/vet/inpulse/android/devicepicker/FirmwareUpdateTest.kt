/*
 * Walks the firmware updater on the simulated device through check, download and install,
 * recording every state it emits so the test can see that download and install each reported
 * intermediate progress. It then waits for the restarted device to be listed with the new version
 * and checks the updater again.
 */
package vet.inpulse.android.devicepicker

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.android.devicepicker.firmware_updater.FirmwareUpdateState

/** Job: firmware update. */
class FirmwareUpdateTest : DevicePickerHost() {
    @Test
    fun flashesTheNewestFirmwareWithProgressThenSaysTheDeviceIsUpToDate() {
        configure()
        await { vm.hasFirmwareUpdateAvailable.value.takeIf { it } }
        vm.onFirmwareUpdateClicked.value!!()
        val updater = vm.firmwareUpdateVm
        val seen = CopyOnWriteArrayList<FirmwareUpdateState>()
        // Unconfined starts the collector at once in the calling thread, so it is subscribed
        // before onCheckNewFirmware runs; the thread-safe list accepts states from whichever
        // thread resumes it.
        CoroutineScope(Dispatchers.Unconfined).launch { updater.state.collect { seen += it!! } }
        updater.onCheckNewFirmware()
        await { updater.state.value.takeIf { it == FirmwareUpdateState.UpdateAvailable } }
        updater.onDownloadNewFirmware()
        await { updater.state.value.takeIf { it == FirmwareUpdateState.RequestInstall } }
        updater.onInstallFirmware()
        assertEquals(FirmwareUpdateState.Success(100), await { updater.state.value as? FirmwareUpdateState.Success })
        assertTrue(seen.any { it is FirmwareUpdateState.DownloadingFirmware && it.progress > 0f && it.progress < 1f })
        assertTrue(seen.any { it is FirmwareUpdateState.InstallingFirmware && it.progress > 0f && it.progress < 1f })

        // The device restarts into its new firmware and is found again with it.
        val updated = await { vm.deviceList.value.singleOrNull()?.takeIf { it.firmwareVersion == "100" } }
        assertFalse(updated.firmwareUpdateAvailable)
        // The check is repeated after configure() so it runs against the device as found after its
        // restart, and must report version 100 as current.
        configure()
        vm.onFirmwareUpdateClicked.value!!()
        vm.firmwareUpdateVm.onCheckNewFirmware()
        assertEquals(FirmwareUpdateState.UpToDate(100), await { vm.firmwareUpdateVm.state.value as? FirmwareUpdateState.UpToDate })
    }
}
