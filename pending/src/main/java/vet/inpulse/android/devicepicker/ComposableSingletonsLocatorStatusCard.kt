package vet.inpulse.android.devicepicker

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLocatorStatusCard {
    /**
     * Passes true for every flag, including each error flag, in one call.
     */
    internal val lambda1: @Composable () -> Unit = @Composable { LocatorStatusCard(discoveryEnabled = true, title = "searching on", locatorConnected = true, signalError = true, twoPointError = true) }
}
