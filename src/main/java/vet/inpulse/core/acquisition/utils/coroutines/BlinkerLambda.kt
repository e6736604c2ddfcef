/*
 * Turns each time-mark tick into an alternating Boolean sent on a producer channel, but only while
 * the shouldBlink ref holds true.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.jvm.internal.Ref
import kotlin.time.ComparableTimeMark
import kotlinx.coroutines.channels.ProducerScope

private class BlinkerLambda(
    private val shouldBlink: Ref.BooleanRef,
    private val flag: Ref.BooleanRef,
    private val channelFlow: ProducerScope<Boolean>
) : suspend (ComparableTimeMark) -> Unit {
    override suspend fun invoke(mark: ComparableTimeMark) {
        // Toggles the output on each tick while blinking is enabled.
        if (shouldBlink.element) {
            // Flip before sending so flag always equals the last value sent.
            flag.element = !flag.element
            channelFlow.send(flag.element)
        }
    }

}
