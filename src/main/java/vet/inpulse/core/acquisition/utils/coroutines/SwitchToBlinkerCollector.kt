/*
 * Applies an on/off Boolean stream to the shouldBlink ref; code that reads the same ref uses it to
 * decide whether to toggle, and a true value sends nothing itself.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

private class SwitchToBlinkerCollector<T>(
    private val shouldBlink: Ref.BooleanRef,
    private val channelFlow: ProducerScope<Boolean>,
    private val flag: Ref.BooleanRef
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value stops blinking and settles the output on false.
        shouldBlink.element = value
        if (!value) {
            channelFlow.send(false)
            // Resetting flag means a later toggle of this ref starts from false and sends true.
            flag.element = false
        }
    }
}
