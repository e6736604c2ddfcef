/*
 * Implements IDevicePickerViewModel with canned data and timed coroutines in viewModelScope, so
 * the picker screens can run without hardware. Every observable value is a MutableStateFlow that
 * the methods overwrite directly. startLocating reveals the mock devices one per second. onConfig
 * fakes a one-second connection, then fills in device details and swaps in click handlers for the
 * friendly name and wifi rows, so those rows do nothing until onConfig has run. The wifi methods
 * move wifiConnectPopupState between Idle, Password, Connecting, Success, Error and Disconnect,
 * and several interface methods have empty bodies.
 */
package vet.inpulse.android.devicepicker.fragment

import vet.inpulse.android.devicepicker.DeviceListItem
import vet.inpulse.android.devicepicker.WifiNetworkItemModel
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vet.inpulse.android.devicepicker.DeviceInterface
import vet.inpulse.android.devicepicker.DevicePickerViewShowing
import vet.inpulse.android.devicepicker.IDevicePickerViewModel
import vet.inpulse.android.devicepicker.LocatorStatus
import vet.inpulse.android.devicepicker.WifiPopupState
import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm
import vet.inpulse.android.firmware_updater.MockFirmwareGetter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

// Mock data
private val mockedDevices = listOf(
    DeviceListItem(
        "Nome A",
        "AgileV2",
        "1",
        "12:34:56:78:9A:BC",
        null,
        true,
        true,
        false,
        false,
        false,
        ""
    ),
    DeviceListItem(
        null,
        "Agile",
        "6",
        "12:34:56:78:9A:BC",
        null,
        true,
        true,
        false,
        false,
        false,
        ""
    ),
    DeviceListItem(
        null,
        "INcardio",
        "21",
        "12:34:56:78:9A:BC",
        "60%",
        true,
        true,
        true,
        false,
        false,
        ""
    ),
    DeviceListItem(
        "Device 2",
        "INcardio X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
    DeviceListItem(
        "Device XYZ",
        "BPscan X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
    DeviceListItem(
        "Monitor Clínica",
        "INmonitor X",
        "1",
        "12:34:56:78:9A:BC",
        "27%",
        true,
        true,
        true,
        true,
        true,
        ""
    ),
)

/**
 * The three networks cover the connected, open and locked cases that onWifiItemClicked branches
 * on: the first leads to a Disconnect popup, the second to Connecting, and the third to Password.
 */
val mockWifiNetworks = listOf(
    WifiNetworkItemModel(
        name = "Rede A",
        wifiBars = 2,
        locked = false,
        connected = true
    ),
    WifiNetworkItemModel(
        name = "Rede B",
        wifiBars = 2,
        locked = false,
        connected = false
    ),
    WifiNetworkItemModel(
        name = "Rede C AWDA",
        wifiBars = 3,
        locked = true,
        connected = false,
    ),
)

/**
 * getDeviceFromListItem always returns null, so this class never yields an actual DeviceType
 * value.
 */
class MockDevicePickerViewModel<DeviceType> : ViewModel(), IDevicePickerViewModel<DeviceType> {

    private val firmwareGetter = MockFirmwareGetter()
    // Cancelled and reset to null by onFirmwareUpdateClose; the safe call makes closing with no
    // job a no-op.
    private var fwUpdateJob: Job? = null

    override val showing = MutableStateFlow<DevicePickerViewShowing>(DevicePickerViewShowing.Locator)

    override val enabledButtons = MutableStateFlow(true)
    override val connectingPopupShowing = MutableStateFlow(false)
    override val friendlyNamePopupShowing = MutableStateFlow(false)
    override val wifiScannerShowing = MutableStateFlow(false)

    override val mac = MutableStateFlow("")
    override val serial = MutableStateFlow("")
    override val firmwareVersion = MutableStateFlow("")
    // Handlers are kept in StateFlows so the UI picks up a replaced handler; this default routes
    // to onStartUpdatingFirmware, whose body here is empty.
    override val onFirmwareUpdateClicked = MutableStateFlow<() -> Unit>({
        onStartUpdatingFirmware()
    })
    override val hasFirmwareUpdateAvailable = MutableStateFlow(false)
    override val friendlyNameAvailable = MutableStateFlow(false)
    override val friendlyName = MutableStateFlow("")
    // No-op until onConfig replaces it with a handler that opens the friendly name popup.
    override val onFriendlyNameClicked = MutableStateFlow<() -> Unit>({
    })

    override val networkItems = MutableStateFlow(emptyList<WifiNetworkItemModel>())
    override val wifiAvailable = MutableStateFlow(false)
    override val wifiHasConfiguration = MutableStateFlow(false)
    override val wifiText = MutableStateFlow("")
    override val wifiNetworkName = MutableStateFlow("")
    override val onWifiClicked = MutableStateFlow<() -> Unit>({
    })
    override val wifiScanning = MutableStateFlow(false)
    override val wifiConnectPopupState = MutableStateFlow<WifiPopupState>(WifiPopupState.Idle)
    override val wifiConnectPopupOpen = MutableStateFlow(false)

    override val deviceList = MutableStateFlow(emptyList<DeviceListItem>())
    override val locatorStatus = MutableStateFlow(LocatorStatus.off())
    // Receives viewModelScope, so any coroutine launched in that scope is cancelled when this
    // ViewModel is cleared.
    override val firmwareUpdateVm = MockFirmwareUpdateVm(viewModelScope)
    // A MutableSharedFlow built with defaults has no replay, so a notification emitted while
    // nothing collects is not delivered later.
    override val notificationFlow = MutableSharedFlow<IDevicePickerViewModel.Notification>()

    override fun getDeviceFromListItem(item: DeviceListItem, iface: DeviceInterface): DeviceType? {
        return null
    }

    // Mock State
    private val customState = mutableMapOf<String, Any>()

    override fun getState(key: String): Any? {
        return customState[key]
    }

    // The connecting popup stays up for the one-second delay; the details and handlers are filled
    // in before it is hidden and the view switches to Configuring.
    override fun onConfig(device: DeviceListItem, iface: DeviceInterface) {
        viewModelScope.launch {
            connectingPopupShowing.value = true
            delay(1000)

            mac.value = "12:34:56:12:34:56"
            serial.value = "fake serial"
            firmwareVersion.value = "31"
            friendlyNameAvailable.value = true

            friendlyName.value = "Monitor Hehehe"
            onFriendlyNameClicked.value = {
                friendlyNamePopupShowing.value = true
            }

            wifiAvailable.value = true
            wifiText.value = "Disconnected"
            // Each click opens the scanner and launches its own reveal coroutine, which grows
            // networkItems one network per second.
            onWifiClicked.value = {
                Log.d("vm", "onWifiClicked()")
                wifiScannerShowing.value = true
                wifiScanning.value = true
                viewModelScope.launch {
                    // The range is inclusive, so with three networks i runs 0 to 3: the list goes
                    // empty, 1, 2, then all 3. subList's exclusive end keeps subList(0, 3) valid.
                    for (i in 0..mockWifiNetworks.size) {
                        networkItems.value = mockWifiNetworks.subList(0, i)
                        delay(1000)
                    }
                }
            }
            connectingPopupShowing.value = false

            showing.value = DevicePickerViewShowing.Configuring(device, iface)
        }
    }

    // Always returns to the locator view; passing true also restarts the mock device reveal.
    override fun onDeviceEndConfig(restartLocate: Boolean) {
        showing.value = DevicePickerViewShowing.Locator
        if (restartLocate) {
            startLocating()
        }
    }

    override fun onFirmwareUpdateClose() {
        fwUpdateJob?.cancel()
        fwUpdateJob = null
    }

    override fun onFriendlyNameDismiss() {
        friendlyNamePopupShowing.value = false
    }

    // Closes the popup first, then stores the name as given, with no check for an empty string.
    override fun onFriendlyNameSave(friendlyName: String) {
        friendlyNamePopupShowing.value = false
        this.friendlyName.value = friendlyName
    }

    override fun onStartAcquisition(device: DeviceListItem, iface: DeviceInterface) {
    }

    override fun onStartUpdatingFirmware() {
    }

    override fun onWifiClearConfiguration() {
    }

    // The password is not read. The popup shows Connecting, then Success after one second, then
    // Error with Timeout after another second. Every state's callback returns to Idle and closes
    // the popup.
    override fun onWifiConnect(password: String?) {
        wifiConnectPopupState.value = WifiPopupState.Connecting(wifiText.value) {
            wifiConnectPopupState.value = WifiPopupState.Idle
            wifiConnectPopupOpen.value = false
        }
        viewModelScope.launch {
            delay(1000)
            wifiConnectPopupState.value = WifiPopupState.Success(wifiText.value) {
                wifiConnectPopupState.value = WifiPopupState.Idle
                wifiConnectPopupOpen.value = false
            }
            delay(1000)
            wifiConnectPopupState.value = WifiPopupState.Error(wifiText.value, WifiPopupState.Error.ErrorType.Timeout) {
                wifiConnectPopupState.value = WifiPopupState.Idle
                wifiConnectPopupOpen.value = false
            }
        }
    }

    override fun onWifiConnectDismiss() {
        // Dismissal is ignored while Connecting, so the popup can only close through the state's
        // own callback or after it moves on.
        if (wifiConnectPopupState.value !is WifiPopupState.Connecting) {
            wifiConnectPopupState.value = WifiPopupState.Idle
            wifiConnectPopupOpen.value = false
        }
    }

    override fun onWifiDisconnect() {
        // Unlike the other popup callbacks, this one closes the popup but leaves the state at
        // Disconnect rather than Idle.
        wifiConnectPopupState.value = WifiPopupState.Disconnect(wifiText.value) {
            wifiConnectPopupOpen.value = false
        }
    }

    override fun onWifiItemClicked(wifiNetworkItemModel: WifiNetworkItemModel) {
        // Connected is checked before locked, so a network that is both gets Disconnect. With
        // mockWifiNetworks, "Rede A" gives Disconnect, "Rede B" gives Connecting and "Rede C AWDA"
        // gives Password.
        val newPopupState = if (wifiNetworkItemModel.connected) {
            WifiPopupState.Disconnect(wifiNetworkItemModel.name) {
                wifiConnectPopupState.value = WifiPopupState.Idle
                wifiConnectPopupOpen.value = false
            }
        } else if (wifiNetworkItemModel.locked) {
            WifiPopupState.Password(wifiNetworkItemModel.name) {
                // The text entered in the password popup is passed to onWifiConnect, which
                // replaces this state with Connecting.
                onWifiConnect(it)
            }
        } else {
            WifiPopupState.Connecting(wifiNetworkItemModel.name) {
                wifiConnectPopupState.value = WifiPopupState.Idle
                wifiConnectPopupOpen.value = false
            }
        }

        // The state and network name are set before the popup is flagged open, so it opens already
        // showing them.
        wifiConnectPopupState.value = newPopupState
        wifiNetworkName.value = wifiNetworkItemModel.name
        wifiConnectPopupOpen.value = true
    }

    // Clears the scan results and hides the scanner, then returns true.
    override fun onWifiScanDismiss(): Boolean {
        Log.d("vm", "onWifiScanDismiss()")
        networkItems.value = emptyList()
        wifiScanning.value = false
        wifiScannerShowing.value = false
        return true
    }

    override fun saveState(key: String, obj: Any) {
        customState[key] = obj
    }

    // Buttons are disabled exactly while the connecting popup is shown.
    override fun setIsConnecting(isConnecting: Boolean) {
        connectingPopupShowing.value = isConnecting
        enabledButtons.value = !isConnecting
    }

    // Each call launches a new reveal. With six mock devices, i runs 0 to 6, giving seven list
    // updates about one second apart.
    override fun startLocating() {
        viewModelScope.launch {
            for (i in 0..mockedDevices.size) {
                Log.d("mock", "deviceList: $i of ${mockedDevices.size}")
                deviceList.value = mockedDevices.subList(0, i)
                delay(1000)
            }
        }
    }

    override suspend fun stopLocating() {
    }

    override fun stopLocatingNow() {
    }

    // Emits progress from 0 to max/100 in steps of 0.01, one every 100 ms
    private fun installFirmwareMock(max: Int = 100): Flow<Float> = flow {
        // The flow is cold and runs only when collected. Progress is i / 100f, so the default max
        // of 100 yields 0.0 to 1.0 in 101 values over about 10 seconds, while max 50 stops at 0.5.
        for (i in 0..max) {
            emit(i / 100f)
            delay(100.milliseconds)
        }
    }

}
