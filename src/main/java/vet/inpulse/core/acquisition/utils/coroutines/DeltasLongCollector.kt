/*
 * Turns buffered numbers into Long differences between neighbouring items. After each full batch
 * it hands the shared deque to a callback supplied by the caller, which trims it.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlin.collections.ArrayDeque
import kotlinx.coroutines.flow.FlowCollector

class DeltasLongCollector<T>(
    private val buffer: ArrayDeque<T>,
    private val size: Int,
    private val flow: FlowCollector<T?>,
    private val removeElementsFun: () -> Unit,
) : FlowCollector<T> {
    // Once the buffer is full, emits the differences between consecutive buffered values
    override suspend fun emit(value: T) {
        buffer.addLast(value)

        // With size 1 the loop below has no pair, so nothing is emitted and only the callback
        // runs.
        if ( buffer.size < size)
            return

        val iterator = buffer.iterator()

        if (!iterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")

        var accumulator = iterator.next()

        while (iterator.hasNext()) {
            val pair = iterator.next()

            // With buffer [5, 2, 9] this emits -3 and then 7. Values are widened to Long first, so
            // Int items work too.
            flow.emit( ((pair as Number).toLong() - (accumulator as Number).toLong()) as T )

            accumulator = pair
        }

        removeElementsFun()
    }
}
