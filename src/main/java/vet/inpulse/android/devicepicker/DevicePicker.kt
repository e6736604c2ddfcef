/*
 * Jetpack Compose screens for a device picker driven entirely by an IDevicePickerViewModel.
 * DevicePicker builds a Scaffold whose top bar and body both switch on the view-model's showing
 * value between the locator list, the configuring view and the firmware updater. Every value shown
 * is collected from view-model flows, and every user action calls back into the view-model, which
 * changes those flows and thereby the UI. The only state held here is the scaffold state and the
 * Wi-Fi bottom sheet state. Disconnect notifications from the view-model arrive as a flow and are
 * shown as snackbars.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding

import vet.inpulse.android.R
import vet.inpulse.android.devicepicker.firmware_updater.FirmwareUpdateView

/**
 * Configuring screen for one device: a configuration panel plus friendly-name and Wi-Fi popups,
 * all inside a modal bottom sheet that lists scanned Wi-Fi networks. The view-model's boolean
 * flags decide whether each popup and the sheet are visible, and the callbacks report clicks,
 * saves and dismissals back to it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> DeviceConfigurationConfiguringView(vm: IDevicePickerViewModel<T>) {

    // Each delegated value recomposes this view whenever the matching view-model flow emits.
    val mac by vm.mac.collectAsState()
    val serial by vm.serial.collectAsState()
    val firmwareVersion by vm.firmwareVersion.collectAsState()
    val friendlyNameAvailable by vm.friendlyNameAvailable.collectAsState()
    val friendlyName by vm.friendlyName.collectAsState()
    val onFriendlyNameClicked by vm.onFriendlyNameClicked.collectAsState()
    val friendlyNamePopupOpen by vm.friendlyNamePopupShowing.collectAsState()

    val wifiScanning by vm.wifiScanning.collectAsState()
    val networkItems by vm.networkItems.collectAsState()
    val wifiAvailable by vm.wifiAvailable.collectAsState()
    val wifiHasConfiguration by vm.wifiHasConfiguration.collectAsState()
    val wifiText by vm.wifiText.collectAsState()
    val wifiNetworkName by vm.wifiNetworkName.collectAsState()
    val onWifiClicked by vm.onWifiClicked.collectAsState()
    val wifiConnectPopupState by vm.wifiConnectPopupState.collectAsState()
    val wifiConnectPopupOpen by vm.wifiConnectPopupOpen.collectAsState()

    // confirmValueChange returns false for every proposed value, so a gesture asking the sheet to
    // change value is refused; visibility instead follows wifiScannerShowing through the effect
    // below.
    val wifiSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = { false })

    val wifiScannerShowing by vm.wifiScannerShowing.collectAsState()
    // Keyed on wifiScannerShowing, so each flip cancels the previous effect, including any running
    // sheet animation, and starts a new show() or hide(); the constant "wifiScanner" key never
    // changes.
    LaunchedEffect("wifiScanner", wifiScannerShowing) {
        if (wifiScannerShowing) wifiSheetState.show() else wifiSheetState.hide()
    }

    // Network clicks and the sheet's dismiss action go straight to the view-model, which is
    // expected to update wifiScannerShowing and so move the sheet.
    ModalBottomSheetLayout(sheetState = wifiSheetState, sheetContent = {
        WifiNetworkPickerSheet(
            networkItems, wifiScanning, onItemClicked = { vm.onWifiItemClicked(it) },
            onDismissClicked = { vm.onWifiScanDismiss() }
        )
    }) {

        // The Box stacks the configuration panel with both popups, so a popup draws over the
        // panel.
        Box(modifier = Modifier) {

            val onFirmwareUpdateClicked by vm.onFirmwareUpdateClicked.collectAsState()
            val hasFirmwareUpdateAvailable by vm.hasFirmwareUpdateAvailable.collectAsState()

            // The nullable flags are compared with true, so null counts as false.
            // onWifiClearClicked receives null instead of a lambda when wifiHasConfiguration is
            // false.
            DeviceConfigurationView(
                mac,
                serial,
                firmwareVersion,
                hasFirmwareUpdateAvailable == true,
                onFirmwareUpdateClicked,
                friendlyNameAvailable,
                friendlyName,
                onFriendlyNameClicked,
                wifiAvailable == true,
                wifiText,
                onWifiClicked,
                onWifiClearClicked = if (wifiHasConfiguration) {
                    { vm.onWifiClearConfiguration() }
                } else null
            )

            // A null friendly name is passed as an empty string; the entered name goes to
            // onFriendlyNameSave.
            FriendlyNameConfigurationPopup(
                title = stringResource(R.string.inp_set_friendly_name),
                initialFriendlyName = friendlyName ?: "",
                isOpen = friendlyNamePopupOpen,
                onDismissRequest = { vm.onFriendlyNameDismiss() },
                confirmButton = { vm.onFriendlyNameSave(it) },
                confirmButtonText = stringResource(R.string.inp_save)
            )

            // Open state and content both come from the view-model; dismissal only reports back
            // through onWifiConnectDismiss.
            WifiConnectPopup(
                state = wifiConnectPopupState,
                isOpen = wifiConnectPopupOpen,
                onDismissRequest = { vm.onWifiConnectDismiss() }
            )
        }
    }
}

/**
 * Top-level picker screen. The caller decides whether acquisition may start at all and, per device
 * and interface, whether it can acquire or be configured; starting acquisition is handed back to
 * the caller, while configuring goes to the view-model.
 */
@Composable
fun DevicePicker(
    vm: IDevicePickerViewModel<*>,
    consumePadding: Boolean,
    canStartAcquisition: Boolean,
    canDeviceAcquire: (DeviceListItem, DeviceInterface) -> Boolean,
    canDeviceConfigure: (DeviceListItem, DeviceInterface) -> Boolean,
    onStartAcquisition: (DeviceListItem, DeviceInterface) -> Unit,
) {
    val scaffoldState = rememberScaffoldState()

    // Resolved here because stringResource is composable and cannot be called inside the
    // LaunchedEffect coroutine below.
    val disconnectedString = stringResource(R.string.inp_disconnected)
    val viewShowing by vm.showing.collectAsState()
    val locatorStatus by vm.locatorStatus.collectAsState()
    val enabledButtons by vm.enabledButtons.collectAsState()
    // The constant key starts this collector once, when the picker enters composition, and keeps
    // it running until it leaves. For a DeviceDisconnected notification with deviceName "Probe"
    // the text is the disconnected string plus " (Probe)"; any other type shows the bare string.
    LaunchedEffect("notification") {
        vm.notificationFlow.collect { notification ->
            val notificationString = disconnectedString + when (notification.type) {
                is IDevicePickerViewModel.Notification.DeviceDisconnected -> " (${(notification.type as IDevicePickerViewModel.Notification.DeviceDisconnected).deviceName})"
                else -> ""
            }
            // showSnackbar suspends until the snackbar is dismissed or times out, so further
            // notifications wait in the flow and are shown one after another.
            scaffoldState.snackbarHostState.showSnackbar(notificationString)
        }
    }

    Scaffold(
        modifier = if (consumePadding) Modifier.systemBarsPadding().imePadding() else Modifier,
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(title = {

                val title: String = when (val showing = viewShowing) {
                    is DevicePickerViewShowing.Configuring -> "${stringResource(R.string.inp_configuring)} ${showing.device.deviceType}"
                    // The when must stay exhaustive over DevicePickerViewShowing, so adding a case
                    // means adding a title here and a branch in the navigation icon and the body.
                    DevicePickerViewShowing.Locator -> stringResource(R.string.inp_locating_devices)
                    DevicePickerViewShowing.FirmwareUpdater -> stringResource(R.string.inp_firmware_updater_popup_title)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(title)
                    // Copied into a local so the is-check can smart-cast; the delegated
                    // viewShowing property cannot be smart-cast.
                    val showing = viewShowing
                    if (showing is DevicePickerViewShowing.Configuring) {
                        Spacer(Modifier.width(8.dp))
                        // The icon only decorates the title, so it has no content description.
                        Icon(
                            imageVector = when (showing.deviceInterface) {
                                DeviceInterface.BLUETOOTH -> Icons.Default.Bluetooth
                                DeviceInterface.WIFI -> Icons.Default.Wifi
                                DeviceInterface.USB -> Icons.Default.Usb
                            }, contentDescription = null
                        )
                    }
                }
            }, navigationIcon = {
                when (viewShowing) {
                    is DevicePickerViewShowing.Configuring -> {
                        // Closing the configuring view calls onDeviceEndConfig with true.
                        IconButton(onClick = { vm.onDeviceEndConfig(true) }, content = {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = stringResource(R.string.inp_close_ble_device_picker)
                            )
                        })
                    }

                    // The locator has no close button in the top bar.
                    DevicePickerViewShowing.Locator -> {}

                    DevicePickerViewShowing.FirmwareUpdater -> {
                        // The same view-model call is also wired to FirmwareUpdateView's own
                        // onClose below.
                        IconButton(onClick = { vm.onFirmwareUpdateClose() },
                            content = {
                                Icon(
                                    Icons.Default.Close,
                                    contentDescription = stringResource(R.string.inp_close_firmware_updater_view)
                                )
                            })
                    }
                }
            }, modifier = Modifier
            )
        }) { paddingValues ->

        val deviceList by vm.deviceList.collectAsState()
        // Read even outside the locator, but only used by the connecting dialog there.
        val connectingPopupShowing by vm.connectingPopupShowing.collectAsState()

        // The body shows exactly one of the three screens, chosen from the same viewShowing value
        // as the top bar.
        when (viewShowing) {

            is DevicePickerViewShowing.Configuring -> {
                // The configuring view reads everything it needs from the view-model, so it takes
                // nothing else.
                DeviceConfigurationConfiguringView(vm)
            }

            DevicePickerViewShowing.Locator -> {
                Box(
                    modifier = Modifier
                ) {
                    // The status card appears only while locating and lists which transports (USB,
                    // Bluetooth, Wi-Fi) are being searched.
                    if (locatorStatus.locating) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = 8.dp
                                ), contentAlignment = Alignment.Center
                        ) {
                            // This card sits in a separate Box with only top padding, so the
                            // scaffold's paddingValues do not apply to it.
                            LocatorStatusCard(
                                locating = true,
                                stringResource(R.string.inp_searching_on),
                                usbOn = locatorStatus.usbOn,
                                btOn = locatorStatus.btOn,
                                wifiOn = locatorStatus.wifiOn
                            )
                        }
                    }

                    // Configure clicks go to vm.onConfig; the acquire and configure checks and the
                    // start-acquisition callback come from DevicePicker's caller unchanged.
                    DevicePickerView(
                        Modifier.padding(paddingValues),
                        deviceList,
                        enabledButtons,
                        stringResource(R.string.inp_configure),
                        stringResource(R.string.inp_start_recording),
                        { device, deviceInterface ->
                            vm.onConfig(device, deviceInterface)
                        },
                        canStartAcquisition,
                        canDeviceAcquire,
                        canDeviceConfigure,
                        { d, i -> onStartAcquisition(d, i) },
                    )

                    // The dialog cannot be dismissed by the user: onDismissRequest does nothing
                    // and both back press and outside taps are turned off, so it closes only when
                    // the view-model clears connectingPopupShowing.
                    if (connectingPopupShowing) {
                        AlertDialog(
                            onDismissRequest = {},
                            confirmButton = {},
                            modifier = Modifier.wrapContentSize(),
                            title = {
                                Text(
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    textAlign = TextAlign.Center,
                                    text = stringResource(R.string.inp_connecting)
                                )
                            },
                            text = {
                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                    // An indeterminate spinner, because no progress value is
                                    // given.
                                    CircularProgressIndicator(modifier = Modifier.size(48.dp))
                                }
                            },
                            properties = DialogProperties(
                                dismissOnBackPress = false, dismissOnClickOutside = false
                            )
                        )
                    }
                }

            }

            DevicePickerViewShowing.FirmwareUpdater -> {
                // These three values come from the nested firmwareUpdateVm rather than the picker
                // view-model itself.
                val state by vm.firmwareUpdateVm.state.collectAsState()
                val forceInstall by vm.firmwareUpdateVm.forceInstallFlag.collectAsState()
                val useBetaChannel by vm.firmwareUpdateVm.useBetaChannel.collectAsState()

                // Checkbox changes and the check, download and install actions go to
                // firmwareUpdateVm; closing goes to the picker view-model, which leaves the
                // FirmwareUpdater screen.
                FirmwareUpdateView(
                    state,
                    forceInstallChecked = forceInstall,
                    useBetaChannelChecked = useBetaChannel,
                    onForceInstallChange = { vm.firmwareUpdateVm.setForceInstall(it) },
                    onUseBetaChannelChange = { vm.firmwareUpdateVm.setUseBetaChannel(it) },
                    onCheckUpdate = { vm.firmwareUpdateVm.onCheckNewFirmware() },
                    onDownloadClicked = { vm.firmwareUpdateVm.onDownloadNewFirmware() },
                    onInstallClicked = { vm.firmwareUpdateVm.onInstallFirmware() },
                    onClose = { vm.onFirmwareUpdateClose() }
                )
            }
        }
    }
}
