/*
 * Fills a LazyListScope with one WifiNetworkItem row per model, and sends each row's click to a
 * shared callback.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The list and the callback are captured once, so a new list needs a new instance.
 */
private class NetworkListContent(
    private val networkItems: List<WifiNetworkItemModel>,
    private val onItemClicked: (WifiNetworkItemModel) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each row's click lambda captures its own networkItem, so a tap reports the matching
        // model. Each row has 2 dp padding above and below, which gives 4 dp between two rows.
        scope.items(networkItems) { networkItem ->
            WifiNetworkItem(
                networkItem.name,
                networkItem.wifiBars,
                networkItem.locked,
                networkItem.connected,
                Modifier.padding(PaddingValues(top = 2.dp, bottom = 2.dp)),
                { onItemClicked(networkItem) }
            )
        }
    }
}
