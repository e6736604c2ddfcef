/*
 * Suspending action that disconnects a device and then cancels the given coroutine scope.
 */
package vet.inpulse.android.devicepicker.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import vet.inpulse.libcomm.core.device.types.Device

internal class DisconnectAndCancelScope(
    private val device: Device,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        device.disconnect()
        // This runs only after disconnect returns, so if disconnect throws, the scope stays
        // active.
        scope.cancel()
    }
}
