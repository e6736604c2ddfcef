/*
 * Flow adapter that converts each upstream EcgLeadData to its proto message with toProto, one for
 * one and in order.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg
import vet.inpulse.shared.all.models.EcgLeadData

internal class EcgLeadMapFlow(private val upstream: Flow<EcgLeadData>) : Flow<EcgLeadDataMsg> {
    override suspend fun collect(collector: FlowCollector<EcgLeadDataMsg>) {
        // Upstream is collected only when this flow is collected, and each emit suspends until the
        // downstream collector has handled the message.
        upstream.collect { data ->
            val msg = data.toProto()
            collector.emit(msg)
        }
    }
}
