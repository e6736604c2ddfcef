/*
 * Groups values from an upstream channel into ArrayList batches and sends them to an output
 * channel. A select loop waits for either an interval tick, which sends the current buffer even
 * when empty, or an upstream value, which is appended and, with triggerOnBuffer, sent once the
 * batch reaches size. When the loop ends, both inputs are cancelled, leftover values are offered
 * once, and the output is closed with any upstream failure.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.time.ComparableTimeMark

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

private class BatchLoop<T>(
    private val size: Int,
    private val upstream: ReceiveChannel<T>,
    private val intervals: ReceiveChannel<ComparableTimeMark>,
    private val channel: Channel<ArrayList<T>>,
    private val triggerOnBuffer: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var buffer = ArrayList<T>(size)
        var failure: Throwable? = null
        suspend fun sendBuffer() {
            channel.send(buffer)
            // A fresh list is needed because the receiver now owns the one just sent.
            buffer = ArrayList(size)
        }

        try {
            // Flush on every interval tick; optionally also when the buffer grows past size
            while (scope.isActive && !upstream.isClosedForReceive) {
                select<Any> {
                    intervals.onReceive {
                        sendBuffer()
                    }
                    // The catching form reports upstream closing as a failure result instead of
                    // throwing, and the loop condition then sees the closed channel and stops.
                    upstream.onReceiveCatching { value ->
                        value
                            .onSuccess { value ->
                                buffer.add(value)
                                // A size-triggered batch holds exactly size elements.
                                if (triggerOnBuffer && buffer.size >= size) {
                                    sendBuffer()
                                }
                            }
                            .onFailure { cause ->
                                failure = cause
                            }
                    }
                }
            }
        } finally {
            intervals.cancel()
            upstream.cancel()
            if (buffer.isNotEmpty()) {
                // A non-suspending send is used inside finally; if the output is full or closed,
                // this last batch is dropped.
                channel.trySend(buffer)
            }
            // A null failure closes normally, while a cause makes receivers of the output see that
            // exception.
            channel.close(failure)
        }
    }
}
