/*
 * Builds a preview of DevicePickerView from a fixed list of four DeviceListItem entries and
 * constant callbacks. The entries vary name, battery, transport flags and firmware update fields.
 * btAvailable and wifiAvailable appear both true and false across the list, while usbAvailable and
 * isCharging are true on all four.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsDevicePickerView {
    internal val devicePickerViewPreview: @Composable () -> Unit = @Composable {
        // All four entries reuse one MAC address. The name is null on the second and third
        // entries, and the battery is null on the first two. firmwareUpdateVersion is empty
        // exactly where firmwareUpdateAvailable is false, and holds "7" or "2" where it is true.
        val devices = listOf(
            DeviceListItem(
                name = "Nome A",
                deviceType = "AgileV2",
                firmwareVersion = "1",
                mac = "12:34:56:78:9A:BC",
                battery = null,
                isCharging = true,
                usbAvailable = true,
                btAvailable = false,
                wifiAvailable = false,
                firmwareUpdateAvailable = false,
                firmwareUpdateVersion = "",
            ),
            DeviceListItem(
                name = null,
                deviceType = "Agile",
                firmwareVersion = "6",
                mac = "12:34:56:78:9A:BC",
                battery = null,
                isCharging = true,
                usbAvailable = true,
                btAvailable = false,
                wifiAvailable = false,
                firmwareUpdateAvailable = true,
                firmwareUpdateVersion = "7",
            ),
            DeviceListItem(
                name = null,
                deviceType = "INcardio",
                firmwareVersion = "21",
                mac = "12:34:56:78:9A:BC",
                battery = "60%",
                isCharging = true,
                usbAvailable = true,
                btAvailable = true,
                wifiAvailable = false,
                firmwareUpdateAvailable = false,
                firmwareUpdateVersion = "",
            ),
            DeviceListItem(
                name = "Device 2",
                deviceType = "INcardio X",
                firmwareVersion = "1",
                mac = "12:34:56:78:9A:BC",
                battery = "27%",
                isCharging = true,
                usbAvailable = true,
                btAvailable = true,
                wifiAvailable = true,
                firmwareUpdateAvailable = true,
                firmwareUpdateVersion = "2",
            ),
        )
        // Arguments are positional: a true flag, two button labels, a no-op two-argument handler,
        // a false flag, two predicates that return true for every pair, and a final no-op handler.
        DevicePickerView(
            Modifier,
            devices,
            true,
            "Configure",
            "Start Acquisition",
            { _, _ -> },
            false,
            { _, _ -> true },
            { _, _ -> true },
            { _, _ -> },
        )
    }
}
