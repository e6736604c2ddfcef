/*
 * Holds fixed composable lambdas for the device picker: the same search icon under two names, an
 * empty slot, and two connecting-state contents whose text comes from string resources. Each value
 * is a plain composable lambda that callers pass into a slot.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import vet.inpulse.android.R

internal object ComposableSingletonsDevicePicker {
    /**
     * searchIcon and secondSearchIcon draw the same icon, and both pass an empty content description rather
     * than null.
     */
    internal val searchIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Search, contentDescription = "") }

    internal val secondSearchIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Search, contentDescription = "") }

    /**
     * Draws nothing; fits a slot that must be filled but should show no content.
     */
    internal val emptyContent: @Composable () -> Unit = @Composable { }

    /**
     * Resolves the text through stringResource while composing, so it follows the current resource
     * configuration.
     */
    internal val connectingText: @Composable () -> Unit = @Composable { Text(stringResource(R.string.inp_connecting)) }

    internal val connectingMessageRow: @Composable () -> Unit = @Composable {
        Row {
            // With no progress value given, the indicator spins without end until removed.
            CircularProgressIndicator()
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.inp_connecting_message))
        }
    }
}
