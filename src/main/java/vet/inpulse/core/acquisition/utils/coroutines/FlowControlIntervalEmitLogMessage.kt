/*
 * Describes one item sent downstream on a tick. The item is fixed at construction, but the queue
 * size is read when the text is built.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue

internal class FlowControlIntervalEmitLogMessage(
    private val item: Any?,
    private val buffer: ConcurrentLinkedQueue<Any?>,
) : () -> String {
    override fun invoke(): String {
        return "IntervalTick -> Sending $item to downstream. Buffer size (${buffer.size}). "
    }
}
