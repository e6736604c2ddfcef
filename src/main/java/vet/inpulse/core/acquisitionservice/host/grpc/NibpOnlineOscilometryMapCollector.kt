package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample
import vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg

// Converts each oscillometry sample to its proto message and passes it downstream.
class NibpOnlineOscilometryMapCollector(
    private val collector: FlowCollector<NibpOnlineDataMsg>,
) : FlowCollector<Any?> {
    /**
     * The source is untyped, so any value other than a NibpOnlineOscilometrySample, including
     * null, throws here and ends the whole forwarding.
     */
    override suspend fun emit(value: Any?) {
        collector.emit((value as NibpOnlineOscilometrySample).toProto())
    }
}
