/*
 * Holds fixed composable lambdas for the device configuration view: two empty badge slots and one
 * badge slot scoped to a box, a hub icon, and a sample Wi-Fi field built with
 * DeviceConfigurationField.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Badge
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeviceHub
import androidx.compose.material.icons.filled.NetworkWifi3Bar
import androidx.compose.runtime.Composable

internal object ComposableSingletonsDeviceConfigurationView {
    /**
     * Draws nothing, the same as noFirmwareUpdateBadge, so a box given either one shows no badge.
     */
    internal val defaultBadge: @Composable BoxScope.() -> Unit = @Composable { }

    internal val deviceHubIcon: @Composable () -> Unit = @Composable { Icon(Icons.Default.DeviceHub, null) }

    /**
     * Shows a Badge with no content inside it.
     */
    internal val firmwareUpdateBadge: @Composable BoxScope.() -> Unit = @Composable { Badge() }

    internal val noFirmwareUpdateBadge: @Composable BoxScope.() -> Unit = @Composable { }

    /**
     * Fills the field with fixed sample text and a no-op action, so tapping it changes nothing.
     */
    internal val wifiFieldPreview: @Composable () -> Unit = @Composable { DeviceConfigurationField(title = "Wi-Fi", description = "Wifi connection", icon = Icons.Default.NetworkWifi3Bar, text = "Desconectado", action = { }) }
}
