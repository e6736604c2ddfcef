/*
 * A cold flow: each call to collect subscribes to the source again and emits one message per
 * source value, in the source's order. It suspends while the downstream emit suspends.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg
import vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsgKt

// Maps raw perfusion index values to PerfusionIndexMsg.
internal class PerfusionIndexMapFlow(private val source: Flow<Number>) : Flow<PerfusionIndexMsg> {
    override suspend fun collect(collector: FlowCollector<PerfusionIndexMsg>) = source.collect { value ->
        collector.emit(
            PerfusionIndexMsgKt.Dsl._create(PerfusionIndexMsg.newBuilder()).apply {
                // Any Number subtype is accepted, so a Double 1.25 becomes 1.25f.
                this.value = value.toFloat()
            }._build()
        )
    }
}
