/*
 * Backs a device picker screen by exposing UI state as state flows and handling the screen's
 * actions. While locating, the locator's device stream is collected into a list with one row per
 * MAC. Each row is paired with the concrete Device objects, keyed by MAC and interface, that it
 * came from. onConfig connects one of those devices, and handleDeviceConnected then records
 * connectedDevice and configScope, on which every later wifi, friendly-name and firmware action
 * depends. onDeviceEndConfig tears the connection down and can restart locating, and startLocating
 * always clears the list and the device map before collecting again.
 */
package vet.inpulse.android.devicepicker.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import vet.inpulse.android.devicepicker.DeviceInterface
import vet.inpulse.android.devicepicker.DeviceListItem
import vet.inpulse.android.devicepicker.DevicePickerViewShowing
import vet.inpulse.android.devicepicker.IDevicePickerViewModel
import vet.inpulse.android.devicepicker.LocatorService
import vet.inpulse.android.devicepicker.LocatorStatus
import vet.inpulse.android.devicepicker.WifiNetworkItemModel
import vet.inpulse.android.devicepicker.WifiPopupState
import vet.inpulse.android.devicepicker.firmware_updater.IFirmwareUpdateVm
import vet.inpulse.android.firmware_updater.FirmwareUpdateVm
import vet.inpulse.core.client.shared.cloud.CloudFirmwareInfo
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.friendlyName
import vet.inpulse.libcomm.core.device.data.AccessPoint
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.WifiAuthMode
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.device.module.OtaModule
import vet.inpulse.libcomm.core.device.module.WifiModule
import vet.inpulse.libcomm.core.device.types.Device
import vet.inpulse.libcomm.core.io.IOOperator
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.util.repeatUntilSuccess
import vet.inpulse.shared.all.log.getLogger

/**
 * locatorService supplies the locating stream and the radio status flows. firmwareGetter is used
 * both for update badges in the list and by firmwareUpdateVm. firmwareFolder is only handed to
 * FirmwareUpdateVm.
 */
class DevicePickerViewModel(
    val locatorService: LocatorService,
    private val firmwareGetter: FirmwareGetter,
    private val firmwareFolder: File,
) : ViewModel(), IDevicePickerViewModel<Device> {

    /**
     * Identifies one concrete Device. The same hardware seen over USB and Bluetooth gets two keys
     * but shares one list row, because rows are matched by MAC alone.
     */
    data class RealDeviceKey(
        val mac: String,
        val iface: DeviceInterface,
    )

    private val logger = libcommLogModule.getLogger<DevicePickerViewModel>()



    /**
     * Shares viewModelScope, so its coroutines are cancelled when this ViewModel is cleared.
     */
    override val firmwareUpdateVm: IFirmwareUpdateVm = FirmwareUpdateVm(
        getter = firmwareGetter,
        scope = viewModelScope,
        folder = firmwareFolder,
    )
    /**
     * Written in both branches of mergeInfoFromDeviceIntoList, read by getDeviceFromReal and
     * emptied by startLocating. A lookup therefore only finds devices reported since the last
     * locate restart.
     */
    private val realDevices = mutableMapOf<RealDeviceKey, Device>()





    // ======== VM stuff composable may listen to ==================================================


    override val locatorStatus = MutableStateFlow(LocatorStatus.off())
    /**
     * extraBufferCapacity 1 lets one notification be buffered, so an emit does not wait for a slow
     * collector.
     */
    override val notificationFlow = MutableSharedFlow<IDevicePickerViewModel.Notification>(extraBufferCapacity = 1)
    /**
     * Switches to Configuring after a successful connect, to FirmwareUpdater from
     * onStartUpdatingFirmware, and back to Locator in onDeviceEndConfig.
     */
    override val showing = MutableStateFlow<DevicePickerViewShowing>(DevicePickerViewShowing.Locator)
    override val deviceList = MutableStateFlow<List<DeviceListItem>>(listOf())
    override val enabledButtons = MutableStateFlow(true)
    override val connectingPopupShowing = MutableStateFlow(false)


    // --- hardware configuration stuff

    override val mac = MutableStateFlow("")
    override val serial = MutableStateFlow("")

    // firmware related stuff
    override val firmwareVersion = MutableStateFlow("")
    /**
     * Stays null, meaning no action, until a connected device turns out to be an OtaModule.
     */
    override val onFirmwareUpdateClicked = MutableStateFlow<(() -> Unit)?>(null)
    override val hasFirmwareUpdateAvailable = MutableStateFlow(false)


    // friendly name related stuff
    override val friendlyNameAvailable = MutableStateFlow(false)
    override val friendlyName = MutableStateFlow("")
    /**
     * Replaced by FriendlyNamePopupOpener once a CustomizationModule is connected, and set to
     * EmptyDeviceEndConfigAction by onDeviceEndConfig.
     */
    override val onFriendlyNameClicked = MutableStateFlow<(() -> Unit)?>(EmptyFriendlyNameClickedAction)
    override val friendlyNamePopupShowing = MutableStateFlow(false)


    // wifi related stuff
    override val wifiAvailable = MutableStateFlow(false)
    override val wifiHasConfiguration = MutableStateFlow(false)
    override val wifiText = MutableStateFlow("")
    override val wifiNetworkName = MutableStateFlow("")
    override val networkItems = MutableStateFlow<List<WifiNetworkItemModel>>(listOf())
    override val wifiScanning = MutableStateFlow(false)
    override val wifiScannerShowing = MutableStateFlow(false)
    /**
     * Replaced by WifiScanStarter after a WifiModule connects and its configuration read has
     * finished.
     */
    override val onWifiClicked = MutableStateFlow<(() -> Unit)?>(EmptyWifiClickedAction)
    override val wifiConnectPopupOpen = MutableStateFlow(false)
    override val wifiConnectPopupState = MutableStateFlow<WifiPopupState>(WifiPopupState.Idle)
    /**
     * Raw scan results, unsorted and possibly holding duplicate SSIDs. onWifiItemClicked searches
     * this list to recover the auth mode behind a clicked row.
     */
    internal val realNetworkItems = MutableStateFlow(listOf<AccessPoint>())



    /**
     * Set together with configScope in handleDeviceConnected. Every wifi and friendly-name action
     * returns early while either one is null.
     */
    internal var connectedDevice: Device? = null
    internal var configScope: CoroutineScope? = null
    /**
     * Only one locate collection is tracked. startLocating cancels the previous one before
     * launching a new one.
     */
    private var locatingJob: Job? = null
    /**
     * Cached cloud firmware info keyed by device type byte. It is written from the IO dispatcher,
     * while merges read it on the main thread.
     */
    private val firmwareInfo = ConcurrentHashMap<Byte, CloudFirmwareInfo>()
    /**
     * Holds the current scan loop so that dismiss, disconnect and restart can cancel it before
     * starting another.
     */
    internal var wifiScanJob: Job? = null
    internal var wifiConnectJob: Job? = null
    /**
     * The access point chosen in onWifiItemClicked. onWifiConnect does nothing while this is null.
     */
    private var configuringAp: AccessPoint? = null




    /**
     * The status collection runs for the whole lifetime of viewModelScope.
     */
    init {
        viewModelScope.launch {

            // combine emits only after each of the four flows has produced a value, then again on
            // every change of any one of them.
            combine(
                locatorService.isLocating,
                locatorService.usbOn,
                locatorService.btOn,
                locatorService.wifiOn,
                ::toLocatorStatus,
            ).collect(LocatorStatusSink<LocatorStatus>(this@DevicePickerViewModel))

        }
    }

    /**
     * In-memory storage for saveState and getState. It lives only as long as this ViewModel.
     */
    private val customState = mutableMapOf<String, Any>()

    private fun getDeviceName(deviceType: DeviceType) = friendlyName(deviceType)

    /**
     * Returns null when there is no snapshot, the battery is unknown, or the charge is 0 or less.
     * For example, a charge of 57 gives "57 %". A null result lets merge keep the row's earlier
     * value.
     */
    private fun getBatteryInfo(device: Device): String? = device.stateSnapshot?.let { stateSnapshot ->
        when (val batteryInfo = stateSnapshot.batteryInfo) {
            null, BatteryInfo.Unknown -> null
            is BatteryInfo.Normal -> {
                val base = batteryInfo.charge
                if (base > 0) {
                    "$base %"
                } else {
                    null
                }
            }
        }
    }

    /**
     * Only a Normal battery reports charging. Every other case yields null, so merge keeps the
     * previous flag.
     */
    private fun getIsCharging(device: Device): Boolean? = device.stateSnapshot?.batteryInfo?.let { batteryInfo ->
        when (batteryInfo) {
            is BatteryInfo.Normal -> batteryInfo.isCharging
            else -> null
        }
    }

    // Maps an RSSI value (dBm) to a number of signal bars from 0 to 3
    private fun getWifiBars(rssi: Int): Int = when (rssi) {
        in -1000 until -90 -> 0
        in -90 until -70 -> 1
        in -70 until -60 -> 2
        in -60 until 1000 -> 3
        else -> 0
    }

    /**
     * Any interface info that is neither Bluetooth nor Network counts as USB, including unknown
     * kinds.
     */
    private fun getDeviceInterface(device: Device): DeviceInterface = when (device.interfaceInfo) {
        is DeviceInterfaceInfo.Bluetooth -> DeviceInterface.BLUETOOTH
        is DeviceInterfaceInfo.Network -> DeviceInterface.WIFI
        else -> DeviceInterface.USB
    }

    /**
     * Builds a row from a single sighting, so exactly one interface flag is set. The update fields
     * stay false and empty here, because only merge fills them from the firmware cache.
     */
    private fun toDeviceListItem(device: Device): DeviceListItem {
        val battery = getBatteryInfo(device)
        val isCharging = getIsCharging(device)
        return DeviceListItem(
            name = device.deviceInfo.friendlyName,
            deviceType = getDeviceName(device.deviceInfo.deviceType),
            firmwareVersion = device.deviceInfo.firmwareVersion.toString(),
            mac = device.deviceInfo.macAddress,
            battery = battery,
            isCharging = isCharging,
            usbAvailable = device.interfaceInfo is DeviceInterfaceInfo.Usb,
            btAvailable = device.interfaceInfo is DeviceInterfaceInfo.Bluetooth,
            wifiAvailable = device.interfaceInfo is DeviceInterfaceInfo.Network,
            firmwareUpdateAvailable = false,
            firmwareUpdateVersion = "",
        )
    }

    /**
     * Interface flags are OR-ed, so a row collects every interface the MAC was seen on. Name,
     * battery and charging fall back to the old row when the new device reports null. hasUpdate is
     * true only when the cached cloud version is greater than the device's version. No cache entry
     * gives false and an empty version string.
     */
    private fun DeviceListItem.merge(found: Device, firmwareUpdateInfo: CloudFirmwareInfo?): DeviceListItem {
        val batteryInfo = getBatteryInfo(found)
        val isCharging = getIsCharging(found)
        val hasUpdate = firmwareUpdateInfo?.let { it.version > found.deviceInfo.firmwareVersion } ?: false
        return copy(
            name = found.deviceInfo.friendlyName ?: this.name,
            deviceType = getDeviceName(found.deviceInfo.deviceType),
            firmwareVersion = found.deviceInfo.firmwareVersion.toString(),
            mac = found.deviceInfo.macAddress,
            battery = batteryInfo ?: this.battery,
            isCharging = isCharging ?: this.isCharging,
            usbAvailable = this.usbAvailable || found.interfaceInfo is DeviceInterfaceInfo.Usb,
            btAvailable = this.btAvailable || found.interfaceInfo is DeviceInterfaceInfo.Bluetooth,
            wifiAvailable = this.wifiAvailable || found.interfaceInfo is DeviceInterfaceInfo.Network,
            firmwareUpdateAvailable = hasUpdate,
            firmwareUpdateVersion = firmwareUpdateInfo?.version?.toString() ?: "",
        )
    }

    /**
     * Matches rows by MAC and records the device under its (MAC, interface) key in both branches,
     * so getDeviceFromReal can find it later. While no firmware info is cached for the device
     * type, each call starts another fetch.
     */
    internal fun mergeInfoFromDeviceIntoList(device: Device) {
        logger.d { "Merging info from device $device" }
        val value = deviceList.value
        device.stateSnapshot?.batteryInfo.let { info ->
            logger.d { "Battery info: $info" }
        }
        // The device type byte is the key both for the cache and for the cloud request.
        val deviceTypeByte = device.deviceInfo.deviceType.deviceTypeByte
        val firmwareUpdateInfo = firmwareInfo[deviceTypeByte]
        if (firmwareUpdateInfo == null) {
            logger.d { "No firmware info cached, fetching it" }
            // A failed fetch is swallowed because runCatching only handles success, so the next
            // merge simply tries again.
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    firmwareGetter.getLatestFirmwareInfo(deviceTypeByte)
                }.onSuccess { info ->
                    logger.d { "Got firmware info: $info" }
                    firmwareInfo[deviceTypeByte] = info
                    // Rerunning the merge on Main finds the cache filled this time. The row gains
                    // its update badge and no further fetch is started.
                    withContext(Dispatchers.Main) { mergeInfoFromDeviceIntoList(device) }
                }
            }
        }

        // indexOfFirst gives -1 when no row has this MAC, which leads to appending a new row.
        val index = value.indexOfFirst { it.mac == device.deviceInfo.macAddress }
        val newList = if (index != -1) {
            val item = value[index]
            val merged = item.merge(device, firmwareUpdateInfo)
            realDevices[RealDeviceKey(merged.mac, getDeviceInterface(device))] = device
            // An unchanged row keeps the current list. Assigning an equal value to a StateFlow
            // emits nothing either way.
            if (merged == item) {
                deviceList.value
            } else {
                value.toMutableList().also { it[index] = merged }
            }
        } else {
            realDevices[RealDeviceKey(device.deviceInfo.macAddress, getDeviceInterface(device))] = device
            value + toDeviceListItem(device)
        }
        deviceList.value = newList
    }

    // Sorts the access points and keeps a single entry per SSID, the strongest
    private fun processApList(aps: List<AccessPoint>): List<AccessPoint> =
        aps.sortedByDescending { it.rssi }
            .distinctBy { it.ssid }

    /**
     * Clears only the wifi scanner and popup state. wifiText, wifiHasConfiguration and the
     * friendly-name state are left as they are.
     */
    internal fun resetConfigState() {
        wifiScannerShowing.value = false
        wifiScanning.value = false
        wifiAvailable.value = false
        wifiConnectPopupOpen.value = false
        wifiConnectPopupState.value = WifiPopupState.Idle
        realNetworkItems.value = listOf()
    }

    /**
     * Scans every two seconds until the coroutine is cancelled. A failed scan leaves both lists
     * untouched. The finally block clears the scanning flag even when the loop ends by
     * cancellation, which is raised at delay.
     */
    internal suspend fun wifiScannerJob(wifiDevice: WifiModule) {
        try {
            wifiScanning.value = true
            while (coroutineContext.isActive) {
                wifiDevice.scanWifiNetworks().onSuccess { list ->
                    realNetworkItems.value = list
                    // Each row carries its bars, whether it is secured (any auth mode other than
                    // Open), and whether its SSID equals wifiText, which marks the current
                    // network.
                    networkItems.value = processApList(list).map { point ->
                        WifiNetworkItemModel(
                            point.ssid,
                            getWifiBars(point.rssi),
                            point.authMode != WifiAuthMode.Open,
                            wifiText.value == point.ssid,
                        )
                    }
                }
                delay(2000L)
            }
        } finally {
            wifiScanning.value = false
        }
    }

    /**
     * Returns null when the item's MAC was not reported over that interface since the last
     * startLocating.
     */
    override fun getDeviceFromListItem(item: DeviceListItem, iface: DeviceInterface): Device? = getDeviceFromReal(item, iface)

    private fun getDeviceFromReal(listItem: DeviceListItem, iface: DeviceInterface): Device? {
        val key = RealDeviceKey(
            mac = listItem.mac,
            iface = iface,
        )
        return realDevices[key]
    }

    /**
     * Returns null for a key never saved.
     */
    override fun getState(key: String): Any? = customState[key]

    /**
     * Does nothing when no device is stored for the item and interface. The new scope's
     * SupervisorJob is a child of viewModelScope's Job, so clearing the ViewModel cancels it,
     * while a failing child does not cancel its siblings.
     */
    override fun onConfig(device: DeviceListItem, iface: DeviceInterface) {
        val finalDevice = getDeviceFromReal(device, iface)
        Log.d("vm", "onConfig($device, $iface). found device? $finalDevice")
        if (finalDevice != null) {
            val scope = CoroutineScope(SupervisorJob(viewModelScope.coroutineContext[Job]))
            scope.launch(CoroutineExceptionHandler { _, e -> Log.e("vm", "connect failed", e) }) {
                // Stays true if connect returns false or throws, so the finally block restarts
                // locating. After a successful connect, locating stays stopped until
                // onDeviceEndConfig.
                var restartLocate = true
                try {
                    locatingJob?.cancel()
                    connectingPopupShowing.value = true

                    val connectSuccess = finalDevice.connect()

                    if (connectSuccess) {
                        restartLocate = false
                        // The launched coroutine becomes the parent of the wifi and name reads.
                        // newScope outlives it and later hosts status collection and all
                        // configuration actions.
                        handleDeviceConnected(
                            scope = this,
                            newDevice = finalDevice,
                            newScope = scope,
                        )
                    }
                } finally {
                    connectingPopupShowing.value = false
                    if (restartLocate) {
                        // Launched on viewModelScope rather than on the connection's own scope.
                        viewModelScope.launch { startLocating() }
                    }
                }
            }
        }
    }

    /**
     * Stores connectedDevice and configScope before anything else, because the actions triggered
     * by the flows set below read them. One device may implement several modules, and each
     * matching block runs.
     */
    private fun handleDeviceConnected(scope: CoroutineScope, newDevice: Device, newScope: CoroutineScope) {
        connectedDevice = newDevice
        configScope = newScope
        mac.value = newDevice.deviceInfo.macAddress
        firmwareVersion.value = newDevice.deviceInfo.firmwareVersion.toString()

        newScope.launch {
            collectConnectionStatus(newDevice, newScope)
        }

        if (newDevice is WifiModule) {
            scope.launch {
                wifiAvailable.value = true
                // If repeatUntilSuccess reports failure, the configuration flag is cleared. The
                // scan action is installed whether or not the read succeeded.
                val gotConfig = repeatUntilSuccess(3) {
                    readWifiConfiguration(newDevice)
                }
                if (!gotConfig) {
                    wifiHasConfiguration.value = false
                }
                onWifiClicked.value = WifiScanStarter(this@DevicePickerViewModel, newDevice)
            }
        }
        if (newDevice is CustomizationModule) {
            scope.launch {
                friendlyNameAvailable.value = true
                newDevice.getFriendlyName().onSuccess {
                    friendlyName.value = it
                }
                onFriendlyNameClicked.value = FriendlyNamePopupOpener(this@DevicePickerViewModel)
            }
            scope.launch {
                ReadSerialOnConnect(newDevice, this@DevicePickerViewModel)()
            }
        }

        if (newDevice is OtaModule) {
            onFirmwareUpdateClicked.value = { onStartUpdatingFirmware() }
            // A failed lookup leaves hasFirmwareUpdateAvailable unchanged.
            viewModelScope.launch {
                runCatching {
                    firmwareGetter.getLatestFirmwareInfo(newDevice.deviceInfo.deviceType.deviceTypeByte)
                }.onSuccess { info ->
                    hasFirmwareUpdateAvailable.value = info.version > newDevice.deviceInfo.firmwareVersion
                }
            }
        }

        // Derived from the IO interface rather than from interfaceInfo: a TCP socket means WIFI,
        // either Bluetooth variant means BLUETOOTH, and anything else means USB.
        val iface = when (newDevice.`interface`) {
            IOOperator.Interface.SOCKET_TCP -> DeviceInterface.WIFI
            IOOperator.Interface.BLUETOOTH_NATIVE, IOOperator.Interface.BLUETOOTH_DONGLE -> DeviceInterface.BLUETOOTH
            else -> DeviceInterface.USB
        }
        showing.value = DevicePickerViewShowing.Configuring(toDeviceListItem(newDevice), iface)
    }

    /**
     * The disconnect runs inside configScope itself, handing DisconnectAndCancelScope both the
     * device and that scope. Only the friendly-name action is reset here.
     */
    override fun onDeviceEndConfig(restartLocate: Boolean) {
        connectedDevice?.let { connectedDevice2 ->
            configScope?.let { configScope2 ->
                configScope2.launch {
                    DisconnectAndCancelScope(connectedDevice2, configScope2)()
                }
            }
        }

        onFriendlyNameClicked.value = EmptyDeviceEndConfigAction

        showing.value = DevicePickerViewShowing.Locator
        if (restartLocate) {
            startLocating()
        }
    }

    /**
     * The buttons are disabled exactly while the connecting popup is shown.
     */
    override fun setIsConnecting(isConnecting: Boolean) {
        connectingPopupShowing.value = isConnecting
        enabledButtons.value = !isConnecting
    }

    override fun onStartAcquisition(device: DeviceListItem, iface: DeviceInterface) {

    }

    /**
     * Only opens a disconnect confirmation, and only when the connected device is a WifiModule
     * that has a stored configuration. Confirming disconnects, then closes and resets the popup.
     */
    override fun onWifiClearConfiguration() {
        val finalDevice = connectedDevice
        val finalHasConfig = wifiHasConfiguration.value
        if (finalDevice == null || finalDevice !is WifiModule || !finalHasConfig) {
            return
        }

        wifiConnectPopupState.value = WifiPopupState.Disconnect(
            networkName = wifiText.value,
            onDisconnect = {
                onWifiDisconnect()
                wifiConnectPopupOpen.value = false
                wifiConnectPopupState.value = WifiPopupState.Idle
            },
        )
        wifiConnectPopupOpen.value = true
    }

    /**
     * Detaches the device from the updater first, then ends configuration and restarts locating.
     */
    override fun onFirmwareUpdateClose() {
        firmwareUpdateVm.setConnectedDevice(null)
        onDeviceEndConfig(true)
    }

    /**
     * Does nothing unless the connected device is an OtaModule.
     */
    override fun onStartUpdatingFirmware() {
        val dev = connectedDevice ?: return
        if (dev !is OtaModule) {
            return
        }
        firmwareUpdateVm.setConnectedDevice(dev)
        showing.value = DevicePickerViewShowing.FirmwareUpdater
    }

    override fun onFriendlyNameDismiss() {
        friendlyNamePopupShowing.value = false
    }

    /**
     * Silently ignored without a connected CustomizationModule and a config scope.
     */
    override fun onFriendlyNameSave(friendlyName: String) {
        val finalConnectedDevice = connectedDevice
        val finalConfigScope = configScope
        if(finalConnectedDevice != null && finalConfigScope != null && finalConnectedDevice is CustomizationModule) {
            finalConfigScope.launch {
                SaveFriendlyName(finalConnectedDevice, friendlyName, this@DevicePickerViewModel)()
            }
        }
    }
    /**
     * password is null for open networks. The job is kept so CancelWifiConnectJob can stop it. It
     * becomes null when configScope is null.
     */
    override fun onWifiConnect(password: String?) {
        val finalDevice = connectedDevice
        val finalConfiguringAp = configuringAp
        if(finalDevice == null || finalDevice !is WifiModule || finalConfiguringAp == null) {
            return
        }

        wifiConnectJob = configScope?.launch {
            WifiConnectAction(password, finalConfiguringAp, this@DevicePickerViewModel, finalDevice)()
        }

    }

    /**
     * While a connection attempt is in progress the popup stays open. If the scanner is visible,
     * the old loop is cancelled before a new one starts, keeping a single scan loop.
     */
    override fun onWifiConnectDismiss() {
        if(wifiConnectPopupState.value !is WifiPopupState.Connecting) {
            wifiConnectPopupOpen.value = false
            wifiConnectPopupState.value = WifiPopupState.Idle
        }
        if(wifiScannerShowing.value) {
            wifiScanJob?.cancel()
            wifiScanJob = configScope?.launch {
                val dev = connectedDevice
                if(dev != null && dev is WifiModule) {
                    this@DevicePickerViewModel.wifiScannerJob(dev)
                }
            }
        }
    }

    /**
     * Always reports the dismissal as handled.
     */
    override fun onWifiScanDismiss(): Boolean {
        wifiScanJob?.cancel()
        wifiScannerShowing.value = false
        return true
    }

    /**
     * Looks up the first raw result with the clicked SSID, and nothing happens when none matches.
     * The current network (SSID equal to wifiText) always gets a disconnect confirmation, even if
     * it is open. Other open networks connect at once and show Connecting. Secured ones show a
     * password prompt.
     */
    override fun onWifiItemClicked(wifiNetworkItemModel: WifiNetworkItemModel) {
        realNetworkItems.value.firstOrNull { wifiNetworkItemModel.name == it.ssid }?.let {
            configuringAp = it

            val state = when {
                it.ssid == wifiText.value -> WifiPopupState.Disconnect(
                    networkName = wifiNetworkItemModel.name,
                    onDisconnect = {
                        onWifiDisconnect()
                        wifiConnectPopupOpen.value = false
                        wifiConnectPopupState.value = WifiPopupState.Idle
                    }
                )

                it.authMode == WifiAuthMode.Open -> {
                    onWifiConnect(null)
                    WifiPopupState.Connecting(
                        networkName = wifiNetworkItemModel.name,
                        onCancel = CancelWifiConnectJob(this),
                    )
                }

                else -> WifiPopupState.Password(
                    networkName = wifiNetworkItemModel.name,
                    onSubmit = { password ->
                        onWifiConnect(password)
                    },
                )
            }

            wifiConnectPopupState.value = state
            wifiConnectPopupOpen.value = true
        }
    }

    /**
     * Cancels the scan before disconnecting. On success it clears the shown network and the
     * configuration flag, then restarts scanning only if the scanner is still visible.
     */
    override fun onWifiDisconnect() {
        val finalDevice = connectedDevice
        if(finalDevice == null || finalDevice !is WifiModule) {
            return
        }
        configScope?.let { scope ->
            scope.launch {
                wifiScanJob?.cancel()

                finalDevice.wifiDisconnect().onSuccess {
                    wifiText.value = ""
                    wifiHasConfiguration.value = false
                }
                if(wifiScannerShowing.value) {
                    wifiScanJob = configScope?.launch {
                       WifiScanRestart(this@DevicePickerViewModel, finalDevice)()
                    }
                }
            }
        }
    }

    /**
     * Clears the list and the device map and cancels the previous collector before launching, so
     * stale devices cannot be looked up. flowOn moves the upstream locating work to IO, while
     * collection stays on viewModelScope.
     */
    override fun startLocating() {
        deviceList.value = listOf()
        realDevices.clear()
        locatingJob?.cancel()
        locatingJob = viewModelScope.launch {
            locatorService.locateDevicesIndefinitely().flowOn(Dispatchers.IO).collect(LocatingCollector(this@DevicePickerViewModel))
        }
    }

    /**
     * Suspends until the locate job has finished. stopLocatingNow only requests cancellation and
     * returns at once.
     */
    override suspend fun stopLocating() {
        locatingJob?.cancelAndJoin()
    }
    override fun stopLocatingNow() {
        locatingJob?.cancel()
    }

    /**
     * Saving under an existing key replaces the previous object.
     */
    override fun saveState(key: String, obj: Any) {
        customState[key] = obj
    }

}
