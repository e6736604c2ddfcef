package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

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
                repeat(skip) {
                    buffer.removeFirst()
                }
            }
        }
        collect {
            buffer.addLast(it)
            // A batch is emitted only when exactly `size` items are buffered, so a trailing
            // partial batch never is. Example: size 4, skip 2 gives items 1–4, then 3–6.
            if (buffer.size == size) {
                transform(buffer.toList())
                removeElements()
            }
        }
    }
}
