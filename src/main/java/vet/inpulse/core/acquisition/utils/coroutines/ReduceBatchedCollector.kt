/*
 * Two collectors buffer values in an ArrayDeque and act once it holds size elements. The class
 * emits op over each adjacent pair, so n buffered values give n−1 results; the function emits
 * transform over the whole buffer. Both then call removeElementsFun, which alone decides how much
 * is dropped.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.FlowCollector

class ReduceBatchedCollector<T>(
    private val buffer: ArrayDeque<T>,
    private val size: Int,
    private val flow: FlowCollector<T>,
    private val removeElementsFun: () -> Unit,
    private val op: (T, T) -> T
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        buffer.addLast(value)
        if (buffer.size < size) return
        val iterator = buffer.iterator()
        if (!iterator.hasNext()) throw UnsupportedOperationException("Empty collection can't be reduced.")
        var accumulator = iterator.next()
        // Emits op applied to each consecutive pair of buffered elements
        while (iterator.hasNext()) {
            val v = iterator.next()
            val newAccumulator = op(accumulator, v)
            flow.emit(newAccumulator)
            // The next pair starts from v, not the result: with addition, [1, 2, 4] emits 3, then
            // 6.
            accumulator = v
        }
        // If this removes too little, the buffer stays at size or more and every later value
        // re-reduces the whole buffer.
        removeElementsFun()
    }
}

/** Collector for reduceBatched: buffers values and emits the transformed batch once it is full */
@Suppress("FunctionName")
fun <T> ReduceBatchedCollector(
    buffer: ArrayDeque<T>,
    size: Int,
    collector: FlowCollector<Any?>,
    removeElementsFun: () -> Unit,
    transform: (source: Iterable<T>) -> Any?
) =
    FlowCollector<T> {
      buffer.addLast(it)
      if (buffer.size >= size) {
        // Transform receives the live deque before removeElementsFun changes it.
        collector.emit(transform(buffer))
        removeElementsFun()
      }
    }
