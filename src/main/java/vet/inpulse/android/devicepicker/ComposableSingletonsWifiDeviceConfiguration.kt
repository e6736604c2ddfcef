/*
 * Holds fixed composable lambdas for the Wi-Fi configuration UI: an icon and a label for a
 * password field, button contents read from string resources, and a popup preview. The preview
 * keeps the popup state in a MutableStateFlow, renders it through collectAsState, and logs each
 * emitted state from a launched collector.
 */
package vet.inpulse.android.devicepicker

import android.util.Log
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Password
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.MutableStateFlow
import vet.inpulse.android.R

internal object ComposableSingletonsWifiDeviceConfiguration {
    internal val passwordIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Password, contentDescription = "") }

    internal val passwordLabel: @Composable () -> Unit = @Composable { Text(stringResource(R.string.inp_password)) }

    /**
     * Button contents take a RowScope receiver, which matches the content slot of Material
     * buttons.
     */
    internal val configureButtonContent: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.inp_configure)) }

    internal val okButtonContent: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.inp_ok)) }

    internal val disconnectButtonContent: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.inp_disconnect)) }

    internal val cancelButtonContent: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.inp_cancel)) }

    /**
     * Shows the same text as okButtonContent but is a separate instance.
     */
    internal val secondOkButtonContent: @Composable RowScope.() -> Unit = @Composable { Text(stringResource(R.string.inp_ok)) }

    internal val wifiConnectPopupPreview: @Composable () -> Unit = @Composable {
        // remember keeps one flow across recompositions. Without it, each recomposition would make
        // a new flow in the Password state with a no-op onSubmit, while the collector below would
        // stay on the first flow.
        val wifiState = remember { MutableStateFlow<WifiPopupState>(WifiPopupState.Password(networkName = "SSID DA REDE", onSubmit = {})) }
        val state by wifiState.collectAsState()
        // isOpen starts true, and only the dismiss callback sets it false; nothing here opens it
        // again.
        var isOpen by remember { mutableStateOf(true) }
        WifiConnectPopup(state, isOpen, { isOpen = false })
        // The constant key starts the collector once on entry and cancels it when the preview
        // leaves composition. A StateFlow hands the current value to a new collector, so the
        // initial Password state is logged first, and collect never returns on its own.
        LaunchedEffect(key1 = "log") {
            wifiState.collect { v ->
                Log.d("wifi", "new state: $v")
            }
        }
    }

    internal val emptyContent: @Composable () -> Unit = @Composable { }

    /**
     * Reuses emptyContent, so the full-width surface draws no content.
     */
    internal val emptySurfacePreview: @Composable () -> Unit = @Composable { Surface(Modifier.fillMaxWidth(), content = emptyContent) }

    /**
     * Uses a literal label rather than a string resource, so it stays the same in every locale.
     */
    internal val openWifiButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("Open Wifi") }
}
