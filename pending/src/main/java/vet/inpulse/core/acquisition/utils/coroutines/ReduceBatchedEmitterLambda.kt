package vet.inpulse.core.acquisition.utils.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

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
      val removeElementsFun = if (skip == size) ReduceBatchedRemoveAll(buffer) else ReduceBatchedRemoveSome(skip, buffer)
      flow.collect(ReduceBatchedCollector(buffer, size, collector, removeElementsFun, transform))
    }
