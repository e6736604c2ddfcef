/*
 * Describes how many samples the next chunk sends. The FloatRef and the queue are both read at
 * invoke time, so the text shows their values then, not at construction.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref

internal class FlowControlIntervalSendLogMessage(
    private val numSamplesToSendOnNextChunk: Ref.FloatRef,
    private val buffer: ConcurrentLinkedQueue<Any?>,
) : () -> String {
    override fun invoke(): String {
        return "IntervalTick -> Sending " +
                "${numSamplesToSendOnNextChunk.element} elements to downstream (if more than bufferSize). " +
                "Buffer size (${buffer.size})."
    }
}
