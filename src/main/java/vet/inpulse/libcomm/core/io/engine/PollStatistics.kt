package vet.inpulse.libcomm.core.io.engine

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [ThreadedCommunicationEngine.statisticsTask] with a duration of 250 ms.
 *
 * @param engine the engine to run the statistics task on.
 */
private suspend fun CoroutineScope.pollStatistics(engine: ThreadedCommunicationEngine) {
    // Suspends until statisticsTask returns, so the caller waits for it to finish.
    engine.statisticsTask(250.milliseconds)
}
