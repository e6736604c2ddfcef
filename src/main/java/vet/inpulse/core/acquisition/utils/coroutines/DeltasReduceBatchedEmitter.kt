/*
 * Feeds an upstream flow into ReduceBatchedCollector along with op and the receiving collector. It
 * shares one deque with a trim callback chosen from size and skip.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeltasReduceBatchedEmitter<T, R>(
    private val size: Int,
    private val skip: Int,
    private val upstream: Flow<T>,
    private val op: (T, T) -> T
) {

    /**
     * As an extension on FlowCollector, `this` is the downstream collector that receives the
     * results.
     */
    suspend fun FlowCollector<T>.invoke() {
        // Size + 1 only presizes the deque, because ArrayDeque grows when more items arrive.
        val buffer = ArrayDeque<T>(size + 1)

        // Clears the whole batch when it does not overlap the next one, else drops only the skipped head
        val action: () -> Unit = if (skip == size) {
            ReduceBatchedRemoveAll(buffer)
        } else {
            ReduceBatchedRemoveSkipped(skip, buffer)
        }

        upstream.collect(ReduceBatchedCollector(buffer, size, this, action, op))
    }

    companion object {
        internal class ReduceBatchedRemoveAll<T>(
            private val buffer: MutableCollection<T>
        ) : () -> Unit {
            override fun invoke() {
                buffer.clear()
            }
        }

        internal class ReduceBatchedRemoveSkipped<T>(
            private val skip: Int,
            private val buffer: ArrayDeque<T>
        ) : () -> Unit {
            override fun invoke() {
                // With size 4 and skip 1, a full deque [a, b, c, d] keeps [b, c, d], which slides
                // the window by one. A skip larger than the deque makes removeFirst throw
                // NoSuchElementException.
                repeat(skip) { buffer.removeFirst() }
            }
        }
    }
}
