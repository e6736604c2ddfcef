/*
 * Builds named single-thread daemon dispatchers, and a flow operator that forwards upstream values
 * until a stop signal.
 */
package vet.inpulse.libcomm.core.io.engine

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select
import java.util.concurrent.Executors

/**
 * Each call makes a new executor whose daemon thread won't block JVM exit; closing the dispatcher
 * shuts it down.
 */
internal val closeableDispatcherBuilder: (String) -> ExecutorCoroutineDispatcher = { name ->
    Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable).apply {
            this.name = name
            isDaemon = true
        }
    }.asCoroutineDispatcher()
}

/**
 * Re-emits the values of this flow until [stopSignal] is selected, then cancels the collection.
 */
fun <T> Flow<T>.whileStopNotSignaled(stopSignal: SelectClause1<Unit>): Flow<T> =
    channelFlow {
        // Collecting in a child coroutine lets select wait on the stop signal at the same time.
        val job = launch {
            collect {
                send(it)
            }
        }
        select {
            // If upstream completes first, the flow stays open until the signal arrives.
            stopSignal {
                job.cancelAndJoin()
            }
        }
    }
