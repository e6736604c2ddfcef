/*
 * Appends each value to a shared deque and, once it holds size items, hands the deque to transform
 * and then lets removeElementsFun drop the consumed items.
 */
package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.FlowCollector

/** Collector for reduceBatchedEmitter: buffers values and hands each full batch to transform */
class ReduceBatchedEmitterCollector<T>(
  private val buffer: ArrayDeque<T>,
  private val size: Int,
  private val transform: suspend (collector: FlowCollector<Any?>, source: Iterable<T>) -> Unit,
  private val collector: FlowCollector<Any?>,
  private val removeElementsFun: () -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      buffer.addLast(value)
      if (buffer.size >= size) {
        // transform sees the live deque, not a copy.
        transform(collector, buffer)
        removeElementsFun()
      }
    }
  }
