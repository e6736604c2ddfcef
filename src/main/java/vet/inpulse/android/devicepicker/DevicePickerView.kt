/*
 * Shows a list of devices, where the user picks one device and one connection interface, above a
 * bottom bar with a configure button and an optional start-acquisition button. DevicePickerView
 * holds the selection as remembered state: the list index of the device, with -1 meaning none,
 * plus the chosen interface. It passes that selection down to DevicePickerListView, and row clicks
 * write it back through a callback. A LaunchedEffect can preselect a first option when the list
 * changes. The buttons are enabled only when the selection is valid and the caller's predicates
 * allow the action, and they report the device and interface through onConfig or onStartAcq.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Builds one DevicePickerItem per device. An interface is marked selected only when the device
 * offers it, the row's index matches selectedDevice and the interface matches selectedInterface,
 * so at most one interface in the whole list shows as selected.
 */
@Composable
private fun DevicePickerListView(
    modifier: Modifier = Modifier,
    deviceList: List<DeviceListItem>,
    selectedDevice: Int,
    selectedInterface: DeviceInterface?,
    onDeviceInterfaceSelected: (index: Int, interfaceSelection: DeviceInterface) -> Unit = { _, _ -> }
) {
    // With reverseLayout the first device (index 0) is drawn at the bottom, next to the button
    // bar.
    LazyColumn(modifier = modifier, reverseLayout = true) {
        // The index reported back on selection is the device's position in deviceList, not an
        // identity, so the selection follows the position if the list is reordered.
        deviceList.forEachIndexed() { index, device ->
            item {
                DevicePickerItem(
                    deviceType = device.deviceType,
                    friendlyName = device.name,
                    battery = device.battery,
                    isCharging = device.isCharging,
                    firmwareVersion = device.firmwareVersion,
                    mac = device.mac,
                    usbSelected = device.usbAvailable && selectedDevice == index
                            && selectedInterface == DeviceInterface.USB,
                    onUsbClicked = if (device.usbAvailable) {
                        { onDeviceInterfaceSelected(index, DeviceInterface.USB) }
                    } else {
                        // A device without USB gets no handler, so this list can never report an
                        // unavailable interface as selected; the same holds for Bluetooth and
                        // Wi-Fi below.
                        null
                    },
                    btSelected = device.btAvailable && selectedDevice == index
                            && selectedInterface == DeviceInterface.BLUETOOTH,
                    onBtClicked = if (device.btAvailable) {
                        { onDeviceInterfaceSelected(index, DeviceInterface.BLUETOOTH) }
                    } else {
                        null
                    },
                    wifiSelected = device.wifiAvailable && selectedDevice == index
                            && selectedInterface == DeviceInterface.WIFI,
                    onWifiClicked = if (device.wifiAvailable) {
                        { onDeviceInterfaceSelected(index, DeviceInterface.WIFI) }
                    } else {
                        null
                    },
                    selected = selectedDevice == index,
                    firmwareUpdateAvailable = device.firmwareUpdateAvailable,
                    firmwareUpdateVersion = device.firmwareUpdateVersion
                )
            }
        }
    }
}

@Composable
fun DevicePickerView(
    modifier: Modifier = Modifier,
    deviceList: List<DeviceListItem>,
    enabledButtons: Boolean,
    configureButtonText: String,
    startAcqText: String,
    onConfig: (device: DeviceListItem, interfaceSelection: DeviceInterface) -> Unit,
    canStartAcquisition: Boolean,
    canDeviceAcquire: (device: DeviceListItem, interfaceSelection: DeviceInterface) -> Boolean,
    canDeviceConfigure: (device: DeviceListItem, interfaceSelection: DeviceInterface) -> Boolean,
    onStartAcq: (device: DeviceListItem, interfaceSelection: DeviceInterface) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // The selection is kept across recompositions, but only as an index, so after the list
        // changes the same index may refer to a different device or to nothing.
        var selectedDevice by remember { mutableStateOf(-1) }
        var selectedInterface: DeviceInterface? by remember { mutableStateOf(null) }
        // Create state variable 'first option'.
        var firstOptionAppeared by remember { mutableStateOf(deviceList.isNotEmpty()) }

        // list of devices to be displayed plus pickers
        DevicePickerListView(modifier = Modifier.weight(1f),
            deviceList = deviceList,
            selectedDevice = selectedDevice,
            selectedInterface = selectedInterface,
            onDeviceInterfaceSelected = { index, iface ->
                selectedDevice = index
                selectedInterface = iface
            })

        // Preselect the first device and its first available interface.
        LaunchedEffect("firstOptionPicker", deviceList) {
            // firstOptionAppeared starts true if the list was already non-empty at first
            // composition, and then this never preselects. For example, if the list goes from
            // empty to one device with Wi-Fi off and USB on, selectedDevice becomes 0 and
            // selectedInterface becomes USB. The effect restarts on every deviceList change, but
            // the flag limits this to once.
            if(!firstOptionAppeared && deviceList.isNotEmpty() && selectedDevice == -1 &&
                selectedInterface == null) {
                // flag next run already with setting flag
                firstOptionAppeared = true
                selectedDevice = 0
                // If the device has no connectivity, no interface is picked.
                selectedInterface = if (deviceList[0].wifiAvailable) {
                    // The interface priority is Wi-Fi, then USB, then Bluetooth.
                    DeviceInterface.WIFI
                } else if(deviceList[0].usbAvailable) {
                    DeviceInterface.USB
                } else if(deviceList[0].btAvailable) {
                    DeviceInterface.BLUETOOTH
                } else {
                    null
                }
            }
        }

        // bottom bar, button for configuration and acquisition
        Row(modifier = Modifier.padding(4.dp)) {
            // Guards against a stale index. If index 2 was selected and the list shrinks to two
            // devices, selectedDev is null and both buttons turn disabled.
            val selectedDev = if (selectedDevice != -1 && deviceList.size > selectedDevice) {
                deviceList[selectedDevice]
            } else null
            // A local copy of the delegated state lets the null checks below smart-cast it.
            val selectedIface = selectedInterface
            // The caller's predicate is evaluated again on every recomposition of this row, and
            // false is used when there is no complete selection.
            val canConfig = if (selectedDev != null && selectedIface != null) {
                canDeviceConfigure(selectedDev, selectedIface)
            } else {
                false
            }

            // The handler indexes deviceList directly, but the button is enabled only when
            // canConfig is true, which requires an in-range device and an interface.
            Button(
                onClick = {
                    val (index, iface) = selectedDevice to selectedInterface
                    if (index >= 0 && iface != null) {
                        // configure device
                        onConfig(deviceList[index], iface)
                    }
                },
                modifier = if (!canStartAcquisition) {
                    // Without the acquire button, the configure button takes all the remaining
                    // width.
                    Modifier.weight(1f)
                } else Modifier,
                enabled = enabledButtons && selectedDevice != -1 && selectedIface != null &&
                        canConfig) {
                // The empty content description leaves screen readers to rely on the text next to
                // the icon.
                Icon(imageVector = Icons.Filled.Settings, contentDescription = "")
                Text(text = configureButtonText)
            }

            // only create acquire button if permitted
            if (canStartAcquisition) {
                // Spacer after configure
                Spacer(modifier = Modifier.width(8.dp))

                // This uses the same rule as canConfig but with the acquisition predicate, so the
                // two buttons can be enabled independently for the same selection.
                val canStartAcq = if (selectedDev != null && selectedIface != null) {
                    canDeviceAcquire(selectedDev, selectedIface)
                } else {
                    false
                }

                // The click uses selectedDev and selectedIface as captured during this
                // recomposition, which were already checked against the list size.
                Button(
                    onClick = { if (selectedDev != null && selectedIface != null) {
                        // start acquisition with last picked configuration
                        onStartAcq(selectedDev, selectedIface)
                    }},
                    modifier = Modifier.weight(1f),
                    enabled = enabledButtons && selectedDev != null && selectedIface != null &&
                            canStartAcq
                ) {
                    Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = "")
                    Text(text = startAcqText)
                }
            }
        }
    }
}

/**
 * Previews one device that offers all three interfaces, with both predicates returning true.
 * Because the list is non-empty from the start, nothing is preselected, so both buttons first
 * render disabled until a row is clicked.
 */
@Composable
@Preview
fun DevicePickerViewPreview() {
    MaterialTheme(colors = MaterialTheme.colors.copy(primary = Color(0xFF008CD0))) {
        Surface(color = Color(0xFF_00_00_10)) {
            DevicePickerView(deviceList = listOf(DeviceListItem(deviceType = "Monitor",
                name = "SN_000005",
                isCharging = false,
                battery = "GOOD",
                wifiAvailable = true,
                btAvailable = true,
                usbAvailable = true,
                firmwareVersion = "130.1.1.6",
                firmwareUpdateAvailable = true,
                firmwareUpdateVersion = "130.1.1.8",
                mac = "00:11:FF:FF:FF:FF"
            )),
                enabledButtons = true,
                configureButtonText = "Configure",
                startAcqText = "Start Acquisition",
                onConfig = { _, _ -> /* dummy, no devices being picked */ },
                canStartAcquisition = true,
                canDeviceAcquire = { _: DeviceListItem, _: DeviceInterface -> true },
                canDeviceConfigure = { _: DeviceListItem, _: DeviceInterface -> true },
                onStartAcq = { _, _ -> })
        }
    }
}
