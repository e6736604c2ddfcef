/*
 * Provides a preview lambda showing LocatorStatusCard while locating, with usbOn, btOn and wifiOn
 * all true.
 */
package vet.inpulse.android.devicepicker

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLocatorStatusCard {
    internal val locatorStatusCardPreview: @Composable () -> Unit = @Composable { LocatorStatusCard(locating = true, text = "searching on", usbOn = true, btOn = true, wifiOn = true) }
}
