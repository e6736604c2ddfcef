package vet.inpulse.android.devicepicker

import org.junit.Assert.assertEquals
import org.junit.Test
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.data.WifiConfiguration

/** Job: configure a device. */
class ConfigureDeviceTest : DevicePickerHost() {
    @Test
    fun savesTheNameAndJoinsAWifiNetworkWithItsPassword() {
        configure()
        assertEquals("Simulation", vm.friendlyName.value)
        vm.onFriendlyNameClicked.value!!()
        vm.onFriendlyNameSave("Surgery 2")
        await { vm.friendlyName.value.takeIf { it == "Surgery 2" && !vm.friendlyNamePopupShowing.value } }
        assertEquals("Surgery 2", device.settings.friendlyName)

        vm.onWifiClicked.value!!()
        val clinic = await { vm.networkItems.value.takeIf { it.size == 2 }?.first { it.name == "Clinic" } }
        // The scan must list two networks; Clinic is locked and not yet joined.
        assertEquals(WifiNetworkItemModel("Clinic", 3, locked = true, connected = false), clinic)
        vm.onWifiItemClicked(clinic)
        (vm.wifiConnectPopupState.value as WifiPopupState.Password).onSubmit("")
        val refused = await { vm.wifiConnectPopupState.value as? WifiPopupState.Error }
        assertEquals(WifiPopupState.Error.ErrorType.WrongPassword, refused.error)
        // Waits until the refused join has left no Wi-Fi stored on the device.
        await { Unit.takeIf { device.settings.wifi == null } }

        vm.onWifiItemClicked(clinic)
        (vm.wifiConnectPopupState.value as WifiPopupState.Password).onSubmit("anesthesia-42")
        await { vm.wifiConnectPopupState.value as? WifiPopupState.Success }
        assertEquals("Clinic", vm.wifiText.value)
        assertEquals(WifiConfiguration("Clinic", WifiAuthMode.Wpa2Psk), device.settings.wifi)
    }
}
