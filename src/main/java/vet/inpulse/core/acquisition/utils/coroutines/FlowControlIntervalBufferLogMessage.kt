/*
 * Builds the log line for a tick that keeps buffering. The queue size is read at invoke time, not
 * at construction.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue

internal class FlowControlIntervalBufferLogMessage(
    private val buffer: ConcurrentLinkedQueue<Any?>,
) : () -> String {
    override fun invoke(): String {
        return "IntervalTick -> Buffering. Buffer size (${buffer.size})."
    }
}
