/*
 * Builds a Compose UI for choosing a Wi-Fi network and stepping through a connection dialog.
 * WifiNetworkPickerSheet turns each WifiNetworkItemModel into a WifiNetworkItem row and reports a
 * tapped row through onItemClicked. The caller then sets a WifiPopupState and opens
 * WifiConnectPopup. The popup picks its buttons, title and body from the state's subtype and
 * returns user actions through the callbacks that state carries. The previews connect these pieces
 * with MutableStateFlows, and the file-wide opt-in covers the experimental Material APIs used
 * here, such as the modal bottom sheet.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.NetworkWifi1Bar
import androidx.compose.material.icons.filled.NetworkWifi2Bar
import androidx.compose.material.icons.filled.NetworkWifi3Bar
import androidx.compose.material.icons.filled.SignalWifi0Bar
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp


import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The reveal flag belongs to this field alone and resets to hidden whenever the field leaves
    // composition. The typed text itself is owned by the caller through value and onValueChange.
    var isPasswordRevealed by remember { mutableStateOf(false) }
    // derivedStateOf recomputes only when isPasswordRevealed flips, so each recomposition reuses
    // the same transformation, and a new PasswordVisualTransformation is created only when the
    // field switches back to hidden.
    val visualTransformation by remember {
        derivedStateOf {
            if (isPasswordRevealed) VisualTransformation.None else PasswordVisualTransformation()
        }
    }
    // The label is a fixed literal, unlike the popup's texts, which come from string resources.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text("Senha") },
        trailingIcon = {
            val iconRes = if (isPasswordRevealed) Icons.Default.VisibilityOff else Icons.Default.Visibility
            IconButton(
                onClick = { isPasswordRevealed = !isPasswordRevealed },
                content = {
                    Icon(imageVector = iconRes, contentDescription = null)
                }
            )
        },
        visualTransformation = visualTransformation
    )
}

/**
 * Shows one dialog whose slots are filled by matching on the WifiPopupState subtype, and keeps the
 * typed password while it stays open. Every action except outside dismissal goes to the callback
 * stored inside the current state, so the caller moves the dialog forward by replacing the state.
 * Example: Password's onSubmit can set Connecting, and Connecting's onCancel can set Idle.
 */
@Composable
fun WifiConnectPopup(
    state: WifiPopupState,
    isOpen: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before remember drops wifiPassword from composition, so closing and reopening the
    // dialog always starts with an empty password.
    if (!isOpen) return
    // The password survives state changes while the dialog stays open. If Password moves to Error
    // and then back to Password, the earlier text is still shown.
    var wifiPassword by remember { mutableStateOf("") }

    // The confirm slot has a button only for Password, Success and Disconnect. The dismiss slot
    // covers only Connecting and Error, so Idle shows no buttons at all.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            when (state) {
                is WifiPopupState.Password -> {
                    // Passes the current text at the moment of the click, not the value from when
                    // the state was created.
                    TextButton(
                        onClick = { state.onSubmit(wifiPassword) },
                        content = {
                            Text(
                                stringResource(
                                    vet.inpulse.android.R.string.inp_wifi_connect
                                )
                            )
                        }
                    )
                }
                is WifiPopupState.Success -> {
                    TextButton(
                        onClick = state.onDismiss,
                        content = {
                            Text(
                                stringResource(
                                    vet.inpulse.android.R.string.inp_wifi_got_it
                                )
                            )
                        }
                    )
                }
                is WifiPopupState.Disconnect -> {
                    TextButton(
                        onClick = state.onDisconnect,
                        content = {
                            Text(
                                stringResource(
                                    vet.inpulse.android.R.string.inp_wifi_disconnect
                                )
                            )
                        }
                    )
                }
                else -> {}
            }
        },
        modifier = modifier,
        dismissButton = {
            when (state) {
                is WifiPopupState.Connecting -> {
                    // Connecting offers only a cancel action, through the state's onCancel.
                    TextButton(
                        onClick = state.onCancel,
                        content = { Text(stringResource(android.R.string.cancel)) }
                    )
                }
                is WifiPopupState.Error -> {
                    TextButton(
                        onClick = state.onDismiss,
                        content = { Text(stringResource(android.R.string.ok)) }
                    )
                }
                else -> {}
            }
        },
        title = {
            val title = when (state) {
                is WifiPopupState.Connecting -> stringResource(
                    vet.inpulse.android.R.string.inp_wifi_connecting_to_network_name,
                    state.networkName
                )
                is WifiPopupState.Disconnect -> stringResource(
                    vet.inpulse.android.R.string.inp_wifi_disconnect_to_network_name,
                    state.networkName
                )
                is WifiPopupState.Error -> stringResource(
                    vet.inpulse.android.R.string.inp_wifi_error_network_name,
                    state.networkName
                )
                is WifiPopupState.Password -> stringResource(
                    vet.inpulse.android.R.string.inp_wifi_password_network_name,
                    state.networkName
                )
                is WifiPopupState.Success -> stringResource(
                    vet.inpulse.android.R.string.inp_wifi_connected_network_name,
                    state.networkName
                )
                // This when is used as a value with no else branch, so it compiles only while its
                // cases cover every WifiPopupState. Adding a new subtype means adding a title
                // here.
                WifiPopupState.Idle -> ""
            }
            Text(title)
        },
        text = {
            when (state) {
                is WifiPopupState.Connecting -> {
                    // The weight on the text takes the remaining width, which pushes the spinner
                    // to the end of the row.
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(
                                vet.inpulse.android.R.string.inp_wifi_connecting_desc
                            ),
                            modifier = Modifier.weight(1f)
                        )
                        CircularProgressIndicator()
                    }
                }
                is WifiPopupState.Error -> {
                    // The inner when has no else branch either, so every ErrorType needs a string
                    // resource mapped here.
                    val message = stringResource(
                        when (state.error) {
                            WifiPopupState.Error.ErrorType.WrongPassword -> vet.inpulse.android.R.string.inp_wifi_error_wrong_password
                            WifiPopupState.Error.ErrorType.Timeout -> vet.inpulse.android.R.string.inp_wifi_error_timeout
                        }
                    )
                    Column {
                        Text(text = message)
                    }
                }
                is WifiPopupState.Password -> {
                    // The field edits the dialog's own wifiPassword, which the Password confirm
                    // button later hands to onSubmit.
                    PasswordField(
                        value = wifiPassword,
                        onValueChange = { wifiPassword = it },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                is WifiPopupState.Success -> {
                    Text(text = stringResource(vet.inpulse.android.R.string.inp_wifi_connected_success_desc))
                }
                is WifiPopupState.Disconnect -> {
                    Text(text = stringResource(vet.inpulse.android.R.string.inp_wifi_disconnect_desc))
                }
                else -> {}
            }
        }
    )
}

/**
 * Previews the dialog open in its Password state with a no-op submit.
 */
@Preview
@Composable
fun WifiConnectPopupPreview() {
    MaterialTheme {
        WifiConnectPopup(
            state = WifiPopupState.Password("Rede A", onSubmit = {}),
            isOpen = true,
            onDismissRequest = { },
        )
    }
}

/**
 * Draws one tappable network row: the name, then optional connected and lock icons, then a signal
 * icon chosen from wifiBars.
 */
@Composable
fun WifiNetworkItem(
    name: String,
    wifiBars: Int,
    locked: Boolean,
    connected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {

    // Only 1, 2 and 3 get a bar icon. Zero, negative values and anything above 3 fall back to the
    // empty-signal icon, so wifiBars = 4 shows the same icon as 0.
    val wifiBarIcon = when (wifiBars) {
        1 -> Icons.Default.NetworkWifi1Bar
        2 -> Icons.Default.NetworkWifi2Bar
        3 -> Icons.Default.NetworkWifi3Bar
        else -> Icons.Default.SignalWifi0Bar
    }

    // The whole row is the click target, and it uses the theme's small shape.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        content = {
            val iconSize = 32.dp
            Row(
                modifier = Modifier.padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name takes all width left after the fixed 32 dp icons, so the icons stay
                // aligned at the row's end however long the name is.
                Text(
                    text = name,
                    modifier = Modifier.weight(1f)
                )
                // Icon order is fixed: check, then lock, then signal. A row that is neither
                // connected nor locked shows only the signal icon.
                if (connected) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize)
                    )
                }
                if (locked) {
                    Icon(
                        imageVector = Icons.Default.Lock,
                        contentDescription = null,
                        modifier = Modifier.size(iconSize)
                    )
                }
                Icon(
                    imageVector = wifiBarIcon,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize)
                )
            }
        })
}

/**
 * Previews one connected, locked row with two bars.
 */
@Preview
@Composable
fun WifiNetworkItemPreview() {
    WifiNetworkItem(
        name = "Rede A",
        wifiBars = 2,
        locked = true,
        connected = true
    )
}

/**
 * Renders the sheet content: a header with a close button, a title and an optional scanning
 * spinner, followed by a scrollable list of networks. It holds no state of its own; scanning and
 * the list come from the caller, and taps and close go back through the two callbacks.
 */
@Composable
fun WifiNetworkPickerSheet(
    networkItems: List<WifiNetworkItemModel>,
    scanning: Boolean,
    onItemClicked: (WifiNetworkItemModel) -> Unit,
    onDismissClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the top corners are rounded so the sheet sits flush against the bottom edge.
    Surface(
        shape = MaterialTheme.shapes.large.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp)
        )
    ) {
        Column(
            modifier = Modifier.padding(top = 8.dp, start = 8.dp, end = 8.dp)
        ) {
            // IntrinsicSize.Min makes the header row as tall as its tallest child, so the row
            // height does not change when the spinner appears.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = onDismissClicked,
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = "Redes Wi-Fi Disponíveis",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.h6
                )
                // The spinner is shown only while scanning is true, and the list stays visible and
                // tappable during a scan.
                if (scanning) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp)
                    )
                }
            }
            // The caller's modifier is applied to the list, not to the outer Surface or the
            // header.
            LazyColumn(
                modifier = modifier,
                contentPadding = PaddingValues(4.dp)
            ) {
                // No key is given, so rows are tracked by position. When the list order changes,
                // rows are matched by index rather than by network.
                items(networkItems) { item ->
                    WifiNetworkItem(
                        name = item.name,
                        wifiBars = item.wifiBars,
                        locked = item.locked,
                        connected = item.connected,
                        onClick = { onItemClicked(item) },
                    )
                }
            }
        }

    }
}

/**
 * Previews the sheet fully expanded with three fixed networks and a spinner that blinks.
 */
@Preview
@Composable
fun WifiNetworkPickerSheetPreview() {
    val networkItems = remember {
        listOf(
            WifiNetworkItemModel("Rede A", 2, false, true),
            WifiNetworkItemModel("Rede B", 2, false, false),
            WifiNetworkItemModel("Rede C AWDA", 3, true, false),
        )
    }
    // A StateFlow collected as Compose state lets the effect below change the spinner without any
    // other state holder.
    val scanningState = remember { MutableStateFlow(true) }
    val scanning by scanningState.collectAsState()
    // Starting Expanded makes the sheet visible at once, without needing a show call.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    ModalBottomSheetLayout(
        sheetContent = {
            WifiNetworkPickerSheet(
                networkItems = networkItems,
                scanning = scanning,
                onItemClicked = {},
                onDismissClicked = {},
                modifier = Modifier.padding(8.dp)
            )
        },
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp)
        ),
        content = {}
    )
    // Toggles the scanning indicator every half second
    LaunchedEffect(networkItems) {
        // The loop flips the flag every 500 ms until the effect's coroutine is cancelled. Its key
        // is a remembered list, so the effect does not restart on recomposition.
        while (isActive) {
            scanningState.value = !scanningState.value
            delay(500)
        }
    }
}

/**
 * Simulates the whole flow: a button opens the sheet and fills the list, tapping a network cancels
 * any scan and opens the password dialog, and close hides the sheet.
 */
@Preview()
@Composable
fun WifiScreenPreview() {
    val networkItemsToSend = remember {
        listOf(
            WifiNetworkItemModel("Rede A", 2, false, true),
            WifiNetworkItemModel("Rede B", 2, false, false),
            WifiNetworkItemModel("Rede C AWDA", 3, true, false),
        )
    }
    // The list starts empty and is filled only when the button's scan job runs.
    val networkItemsState = remember { MutableStateFlow(emptyList<WifiNetworkItemModel>()) }
    val networkItems by networkItemsState.collectAsState()
    val scanningState = remember { MutableStateFlow(false) }
    val scanning by scanningState.collectAsState()
    var popupTitle by remember { mutableStateOf("") }
    // Holds the most recent scan so that a new scan or a tap on a row can cancel it first.
    var scanJob by remember { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val wifiState = remember { MutableStateFlow<WifiPopupState>(WifiPopupState.Idle) }

    val networkName = "Rede A"
    // The constant key runs this once per composition entry. The dialog is still closed at that
    // point, and tapping a row replaces this state before the dialog opens.
    LaunchedEffect("initial") {
        wifiState.value = WifiPopupState.Password(networkName, onSubmit = {
            wifiState.value = WifiPopupState.Connecting(
                networkName = networkName,
                onCancel = { wifiState.value = WifiPopupState.Idle }
            )
        })
    }
    val popupState by wifiState.collectAsState()
    // Whether the dialog is open is kept apart from popupState, so closing it leaves the last
    // state in place for the next opening.
    var connectPopupIsOpen by remember { mutableStateOf(false) }
    // Every sheet value change is accepted, so the user can also swipe the sheet away.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true }
    )

    // A tap on a row cancels and clears the scan, turns the spinner off, and sets a Password state
    // whose submit resets to Idle before opening the dialog. Close shuts the dialog and hides the
    // sheet in a coroutine, because hide suspends.
    ModalBottomSheetLayout(
        sheetContent = {
            WifiNetworkPickerSheet(
                networkItems = networkItems,
                scanning = scanning,
                onItemClicked = { item ->
                    scanJob?.cancel()
                    scanJob = null
                    scanningState.value = false
                    popupTitle = item.name
                    wifiState.value = WifiPopupState.Password(item.name, onSubmit = {
                        wifiState.value = WifiPopupState.Idle
                    })
                    connectPopupIsOpen = true
                },
                onDismissClicked = {
                    connectPopupIsOpen = false
                    scope.launch { sheetState.hide() }
                },
                modifier = Modifier.padding(8.dp)
            )
        },
        sheetState = sheetState,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp)
        ),
        content = {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column {
                    // Showing the sheet is launched separately so it does not wait for the scan.
                    // Any earlier scan is cancelled before the new job is stored.
                    Button(onClick = {
                        scope.launch { sheetState.show() }
                        scanJob?.cancel()
                        scanJob = scope.launch {
                            // These three assignments run without suspending, so collectors of the
                            // StateFlows may see only the final values: the filled list with
                            // scanning false.
                            scanningState.value = true
                            networkItemsState.value = networkItemsToSend
                            scanningState.value = false
                        }
                    }) {
                        Text("Redes Wi-Fi")
                    }
                    // The dialog sits in the screen's main content, not in the sheet, so it can
                    // stay open while the sheet is hidden.
                    WifiConnectPopup(
                        state = popupState,
                        isOpen = connectPopupIsOpen,
                        onDismissRequest = { connectPopupIsOpen = false }
                    )
                }
            }
        }
    )
}
