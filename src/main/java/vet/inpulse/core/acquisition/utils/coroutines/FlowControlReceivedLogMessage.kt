/*
 * Describes an upstream value just queued, using its toString and the queue size read at invoke
 * time.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import java.util.concurrent.ConcurrentLinkedQueue

internal class FlowControlReceivedLogMessage(
    private val item: Any?,
    private val buffer: ConcurrentLinkedQueue<Any?>
) : () -> String {
    override fun invoke(): String {
        return "Received $item from upstream and added to buffer. Size (${buffer.size})"
    }
}
