/*
 * Splits a flow into windows of size consecutive values that advance by skip after each full
 * window. ReduceBatchedEmitterLambda builds a deque and a removal step and passes them to
 * ReduceBatchedCollector, while reduceBatchedEmitter does the same work inline inside its own flow
 * builder.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import vet.inpulse.core.acquisition.utils.coroutines.DeltasReduceBatchedEmitter.Companion.ReduceBatchedRemoveAll
import vet.inpulse.core.acquisition.utils.coroutines.DeltasReduceBatchedEmitter.Companion.ReduceBatchedRemoveSkipped

/** Flow body for reduceBatched: collects the source in batches of the given size */
@Suppress("FunctionName")
fun <T> ReduceBatchedEmitterLambda(
    size: Int,
    skip: Int,
    flow: Flow<T>,
    transform: (source: Iterable<T>) -> Any?
): suspend (FlowCollector<Any?>) -> Unit =
    { collector ->
      val buffer = ArrayDeque<T>(size + 1)
      val removeElementsFun = if (skip == size) ReduceBatchedRemoveAll(buffer) else ReduceBatchedRemoveSkipped(skip, buffer)
      flow.collect(ReduceBatchedCollector(buffer, size, collector, removeElementsFun, transform))
    }

internal fun <T, R> Flow<T>.reduceBatchedEmitter(size: Int, skip: Int, transform: suspend FlowCollector<R>.(items: List<T>) -> Unit): Flow<R> {
    return flow {
        val buffer = ArrayDeque<T>(size + 1)
        // Non-overlapping batches drop the whole buffer, otherwise only the first `skip` items are dropped.
        val removeElements = if (skip == size) {
            {
                buffer.clear()
            }
        } else {
            {
                // removeFirst throws on an empty deque, so skip must not exceed size.
                repeat(skip) {
                    buffer.removeFirst()
                }
            }
        }
        collect {
            buffer.addLast(it)
            // With size 3 and skip 1, values a, b, c, d yield windows [a,b,c] then [b,c,d].
            if (buffer.size == size) {
                // toList copies the window, so transform keeps its items after the removal below.
                transform(buffer.toList())
                removeElements()
            }
        }
    }
}
