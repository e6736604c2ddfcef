/*
 * Provides a preview lambda that renders one DevicePickerItem with sample values and a local
 * selection index wired to its three click handlers.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsDevicePickerItem {
    /**
     * selected starts at -1, so no option is marked; each handler stores its index 0, 1 or 2, and
     * the thirteenth argument, selected > 0, becomes true only after choosing 1 or 2.
     */
    internal val devicePickerItemPreview: @Composable () -> Unit = {
        var selected by remember { mutableStateOf(-1) }
        DevicePickerItem(
            "INcardio X",
            "PetCool 01",
            "32%",
            true,
            "6",
            "AB:CD:EF:12:34:56",
            { selected = 0 },
            selected == 0,
            { selected = 1 },
            selected == 1,
            { selected = 2 },
            selected == 2,
            selected > 0,
            false,
            "7",
        )
    }
}
