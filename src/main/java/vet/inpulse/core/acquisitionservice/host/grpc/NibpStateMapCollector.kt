package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.core.acquisitionservice.models.NibpStateMsg

// Converts each NIBP state to its proto message and passes it downstream.
class NibpStateMapCollector(
    private val collector: FlowCollector<NibpStateMsg>,
) : FlowCollector<Any?> {
    /**
     * Any value other than a NibpState, including null, fails this cast and stops forwarding with
     * an exception.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as NibpState).toProto())
    }
}
