/*
 * Presents an untyped shutdown signal source as a Flow of empty messages; each collect call
 * collects the source anew through GracefulShutdownMapEmitter.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.EmptyMsg

class GracefulShutdownMapFlow(
    private val source: Flow<*>
) : Flow<EmptyMsg> {
    override suspend fun collect(collector: FlowCollector<EmptyMsg>) {
        source.collect(
            GracefulShutdownMapEmitter(collector)
        )
    }
}
