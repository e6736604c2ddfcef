/*
 * Builds the Compose screen that lists a device's configuration as a column of cards, plus a
 * dialog for editing a friendly name. DeviceConfigurationView decides which cards appear from
 * nullable values and availability flags. It hands each card to DeviceConfigurationField, which
 * lays out an icon, the texts, an optional badge and optional trailing icons. Click handlers come
 * down from the caller, and the view keeps no state of its own. FriendlyNameConfigurationPopup
 * holds the edited text only while it is open and reports it through its confirm callback.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

import androidx.compose.material.AlertDialog
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.Wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import vet.inpulse.android.R

/**
 * Renders one configuration entry as a card: a 48 dp leading icon, a title inside a badge slot, a
 * dimmed description and the value text, then optional remove and action icons. When action is
 * null the card is disabled and actionIcon and actionIconTint are ignored. The card still gets an
 * empty lambda because onClick cannot be null. ExperimentalMaterialApi is opted into for the
 * clickable Card overload.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DeviceConfigurationField(
    title: String,
    description: String,
    icon: ImageVector,
    text: String,
    action: (() -> Unit)? = null,
    actionIcon: ImageVector? = null,
    actionIconTint: Color? = null,
    removeAction: (() -> Unit)? = null,
    badge: @Composable BoxScope.() -> Unit = {},
) {
    // The card is only clickable when an action is given
    Card(
        onClick = action ?: {},
        modifier = Modifier.padding(2.dp),
        enabled = action != null,
        shape = MaterialTheme.shapes.medium
    ) {
        Row(
            modifier = Modifier
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The weight gives this column all the width left after the icon, the spacer and the
            // trailing icons, so long values wrap here instead of pushing the trailing icons out
            // of the card.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The badge lambda is drawn at the title's corner. The default empty lambda draws
                // nothing, so a badge appears only when the caller supplies one.
                BadgedBox(
                    badge = badge
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.subtitle2
                    )
                }
                Text(
                    text = description,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = text,
                    style = MaterialTheme.typography.button
                )
            }

            // The remove button handles its own click, so tapping it runs removeAction rather than
            // the card's action.
            if (removeAction != null) {
                IconButton(onClick = removeAction) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = ""
                    )
                }
            }

            // This icon is only an indicator, and the click itself goes through the card. Edit is
            // the fallback icon and onSurface the fallback tint.
            if (action != null) {
                Icon(
                    imageVector = actionIcon ?: Icons.Default.Edit,
                    contentDescription = "",
                    tint = actionIconTint ?: MaterialTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Stacks up to five fields in a fixed order: MAC, serial, firmware, friendly name, Wi-Fi. The
 * first three appear only when their value is non-null. Friendly name and Wi-Fi are gated by their
 * flags instead, and a null text for them shows as an empty string. A null click handler leaves
 * that field read-only.
 */
@Composable
fun DeviceConfigurationView(
    mac: String?,
    serial: String?,
    firmwareVersion: String?,
    hasFirmwareUpdateAvailable: Boolean,
    onFirmwareClicked: (() -> Unit)?,
    friendlyNameAvailable: Boolean,
    friendlyName: String?,
    onFriendlyNameClicked: (() -> Unit)?,
    wifiAvailable: Boolean,
    wifiText: String?,
    onWifiClicked: (() -> Unit)?,
    onWifiClearClicked: (() -> Unit)?,
) {
    Column {
        if (mac != null) {
            DeviceConfigurationField(
                title = stringResource(R.string.inp_mac),
                description = stringResource(R.string.inp_mac_address_of_bt_inferface),
                icon = Icons.Default.Bluetooth,
                text = mac
            )
        }

        if (serial != null) {
            DeviceConfigurationField(
                title = stringResource(R.string.inp_serial),
                description = stringResource(R.string.inp_equipment_serial_number),
                icon = Icons.Default.Numbers,
                text = serial
            )
        }

        // hasFirmwareUpdateAvailable only takes effect when firmwareVersion is non-null. When it
        // is true, a plain Badge marks the title, and otherwise an empty lambda draws nothing.
        if (firmwareVersion != null) {
            DeviceConfigurationField(
                title = stringResource(R.string.inp_firmware),
                description = stringResource(R.string.inp_firmware_version_number),
                icon = Icons.Default.Info,
                text = firmwareVersion,
                action = onFirmwareClicked,
                badge = if (hasFirmwareUpdateAvailable) {
                    { Badge() }
                } else {
                    { }
                }
            )
        }

        if (friendlyNameAvailable) {
            DeviceConfigurationField(
                title = stringResource(R.string.inp_set_friendly_name),
                description = stringResource(R.string.inp_friendly_name_chosen_for_device),
                icon = Icons.Default.Label,
                text = friendlyName ?: "",
                action = onFriendlyNameClicked
            )
        }

        // onWifiClearClicked becomes removeAction, so a non-null value adds a close button beside
        // the Wi-Fi value. The two Wi-Fi callbacks are independent, and either one can be null.
        if (wifiAvailable) {
            DeviceConfigurationField(
                title = stringResource(R.string.inp_wifi),
                description = stringResource(R.string.inp_wifi_configured_network),
                icon = Icons.Default.Wifi,
                text = wifiText ?: "",
                action = onWifiClicked,
                removeAction = onWifiClearClicked
            )
        }
    }
}

/**
 * Shows every field at once: all values are non-null, both flags are true and the update badge is
 * on. The no-op handlers make each card enabled and show its action icon.
 */
@Preview
@Composable
fun DeviceConfigurationViewPreview() {
    DeviceConfigurationView(
        mac = "12:34:45:67:12:12",
        serial = "1238123",
        firmwareVersion = "31",
        hasFirmwareUpdateAvailable = true,
        onFirmwareClicked = { },
        friendlyNameAvailable = true,
        friendlyName = "Monitor Clínica",
        onFriendlyNameClicked = { },
        wifiAvailable = true,
        wifiText = "Disconnected",
        onWifiClicked = { },
        onWifiClearClicked = { },
    )
}

/**
 * With action null the field renders as a disabled card with neither trailing icon.
 */
@Preview
@Composable
fun DeviceReadOnlyConfigurationPreview() {
    DeviceConfigurationField(
        title = "Title",
        description = "Description",
        icon = Icons.Default.Devices,
        text = "Name",
        action = null
    )
}

@Preview
@Composable
fun DeviceWifiConfigurationPreview() {
    MaterialTheme {
        Surface(
            modifier = Modifier.width(400.dp)
        ) {
            Text("Wi-Fi")
        }
    }
}

/**
 * Shows an AlertDialog with one text field while isOpen is true, and nothing otherwise. The edited
 * text is remembered inside the isOpen branch, so closing the dialog drops it and the next opening
 * starts again from initialFriendlyName. Confirming only calls confirmButton with the current
 * text, and the dialog stays up until the caller sets isOpen to false. Dismissal through
 * onDismissRequest works the same way.
 */
@Composable
fun FriendlyNameConfigurationPopup(
    title: String,
    initialFriendlyName: String,
    isOpen: Boolean,
    onDismissRequest: () -> Unit,
    confirmButton: (String) -> Unit,
    confirmButtonText: String
) {
    if (isOpen) {
        // While the dialog stays open, later changes to initialFriendlyName do not reach this
        // state, because remember keeps the first value.
        var textField by remember { mutableStateOf(initialFriendlyName) }

        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(onClick = {
                    confirmButton(textField)
                }) {
                    Text(confirmButtonText)
                }
            },
            title = {
                Text(title)
            },
            text = {
                TextField(
                    value = textField,
                    onValueChange = {
                        textField = it
                    }
                )
            }
        )
    }
}

@Preview
@Composable
fun FriendlyNamePopupPreview() {
    // isOpen is local state so that dismissing in the preview hides the dialog. Confirm does
    // nothing here, so the dialog stays open after saving.
    var isOpen by remember { mutableStateOf(true) }

    FriendlyNameConfigurationPopup(
        title = "Nome amigável",
        initialFriendlyName = "Testing Name",
        isOpen = isOpen,
        onDismissRequest = { isOpen = false },
        confirmButton = {},
        confirmButtonText = "Salvar"
    )
}
