package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.FlowCollector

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
      // transform gets the live buffer, so it must finish reading before removeElementsFun trims
      // it.
      if (buffer.size >= size) {
        collector.emit(transform(buffer))
        removeElementsFun()
      }
    }
