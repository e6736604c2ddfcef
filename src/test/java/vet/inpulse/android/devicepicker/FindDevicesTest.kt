/*
 * Checks the device picker end to end: the one listed device, shown with a firmware update
 * available, is the entry handed to the host once start recording is pressed.
 */
package vet.inpulse.android.devicepicker

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.android.R
import vet.inpulse.libcomm.core.io.IOOperator

/** Job: find devices. */
class FindDevicesTest : DevicePickerHost() {
    @Test
    fun listsTheDeviceWithItsStatusAndHandsTheChosenOneToTheHost() {
        val item = await { vm.deviceList.value.singleOrNull()?.takeIf { it.firmwareUpdateAvailable } }
        assertEquals(DeviceListItem("Simulation", "INmonitor X", "6", "00:11:22:33:44:55", null, null, false, false, true, true, "100"), item)
        assertTrue(vm.locatorStatus.value.run { locating && wifiOn })
        // The awaited value is invoked, so the click happens only after the labelled control has
        // been found clickable.
        await { clickable(host.getString(R.string.inp_start_recording)) }()
        val chosen = host.chosen.single()
        assertEquals(item.mac, chosen.deviceInfo.macAddress)
        assertEquals(IOOperator.Interface.SOCKET_TCP, chosen.`interface`)
    }
}
