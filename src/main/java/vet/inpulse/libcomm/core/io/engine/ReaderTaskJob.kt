/*
 * Wraps the engine's readerTask as a suspend lambda that receives a CoroutineScope and ignores it.
 */
package vet.inpulse.libcomm.core.io.engine

import kotlinx.coroutines.CoroutineScope

internal class ReaderTaskJob(
    private val engine: ThreadedCommunicationEngine
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engine.readerTask()
    }
}
