/*
 * Decides whether each Wi-Fi event passes: every event that is not a disconnect passes, and
 * disconnects pass only while a counter stays under a limit.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlin.jvm.internal.Ref
import vet.inpulse.libcomm.core.device.data.WifiEvent

internal class WifiConnectionFilter(
    private val module: WifiModuleImpl,
    private val disconnects: Ref.IntRef,
    private val maxDisconnects: Int
) {
    suspend operator fun invoke(event: WifiEvent?): Boolean {
        module.logger.v { "wifi event: $event" }
        // Null also passes. The counter is read and then incremented, and it lives in the IntRef
        // that is passed in. With maxDisconnects 2, the first two disconnects see 0 and 1 and
        // pass. The third sees 2 and fails, yet the counter still rises.
        return event !is WifiEvent.Disconnected || disconnects.element++ < maxDisconnects
    }
}
