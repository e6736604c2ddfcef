package vet.inpulse.android.devicepicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsDevicePickerView {
    /**
     * Four sample devices that mix a custom name set or null, battery unknown or given, an empty
     * or set correction factor, and different feature flags. All four share one address, so the
     * list never has distinct addresses.
     */
    internal val lambda1: @Composable () -> Unit = @Composable {
        val devices = listOf(
            DeviceListItem(
                customName = "Nome A",
                name = "AgileV2",
                version = "1",
                address = "12:34:56:78:9A:BC",
                batteryPercentage = null,
                isConnected = true,
                signalEnabled = true,
                isTwoPointEnabled = false,
                isPhaseEnabled = false,
                isAmplitudeEnabled = false,
                correctionFactor = "",
            ),
            DeviceListItem(
                customName = null,
                name = "Agile",
                version = "6",
                address = "12:34:56:78:9A:BC",
                batteryPercentage = null,
                isConnected = true,
                signalEnabled = true,
                isTwoPointEnabled = false,
                isPhaseEnabled = false,
                isAmplitudeEnabled = true,
                correctionFactor = "7",
            ),
            DeviceListItem(
                customName = null,
                name = "INcardio",
                version = "21",
                address = "12:34:56:78:9A:BC",
                batteryPercentage = "60%",
                isConnected = true,
                signalEnabled = true,
                isTwoPointEnabled = true,
                isPhaseEnabled = false,
                isAmplitudeEnabled = false,
                correctionFactor = "",
            ),
            DeviceListItem(
                customName = "Device 2",
                name = "INcardio X",
                version = "1",
                address = "12:34:56:78:9A:BC",
                batteryPercentage = "27%",
                isConnected = true,
                signalEnabled = true,
                isTwoPointEnabled = true,
                isPhaseEnabled = true,
                isAmplitudeEnabled = true,
                correctionFactor = "2",
            ),
        )
        // Arguments are passed by position, so their order must match DevicePickerView's
        // parameters. Both predicate callbacks always return true, and the other two callbacks do
        // nothing.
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
