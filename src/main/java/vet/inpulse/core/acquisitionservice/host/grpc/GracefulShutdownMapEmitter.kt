/*
 * Maps every element of an untyped flow to an empty message, so only the arrival of each signal
 * matters.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.EmptyMsg
import vet.inpulse.core.acquisitionservice.models.EmptyMsgKt

class GracefulShutdownMapEmitter<T>(
    private val collector: FlowCollector<EmptyMsg>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream emits Unit; each emission becomes an empty message
        value as Unit
        // A non-Unit element fails the cast above and ends collection.
        collector.emit(
            EmptyMsgKt.Dsl._create(EmptyMsg.newBuilder())._build()
        )
    }
}
