/*
 * Reports the queue size and two shared FloatRef counters for one tick. It holds references, not
 * copies, so building the string later shows the values current at that moment.
 * ConcurrentLinkedQueue.size walks the whole queue.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

internal class FlowControlIntervalTickLogMessage(
    private val buffer: ConcurrentLinkedQueue<Any?>,
    private val numberOfEmissionsPerTick: Ref.FloatRef,
    private val numSamplesToSendOnNextChunk: Ref.FloatRef,
) : () -> String {
    override fun invoke(): String {
        return "IntervalTick -> Buffer size (${buffer.size}). Number of " +
                "emissions per tick (${numberOfEmissionsPerTick.element})  " +
                " NumSamplesToSendOnNextChunk (${numSamplesToSendOnNextChunk.element})"
    }
}
