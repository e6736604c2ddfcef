/*
 * Suspending callback that simulates a finished connection by waiting and then publishing a
 * Success state to the shared popup flow.
 */
package vet.inpulse.android.devicepicker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

internal class DelayedConnectSuccess(
    private val wifiState: MutableStateFlow<WifiPopupState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Pauses for 1,000 milliseconds, one second, before the state changes.
        delay(1_000)
        // The Success state gets the text "Success" and an empty lambda.
        wifiState.value = WifiPopupState.Success("Success") {}
    }
}
