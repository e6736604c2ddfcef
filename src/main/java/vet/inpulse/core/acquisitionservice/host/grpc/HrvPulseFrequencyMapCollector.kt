package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.BeatsPerMinute
import vet.inpulse.core.acquisitionservice.models.TimedIntMsg

// Converts each pulse frequency, with the time of its beat, to its proto message and passes it downstream.
class HrvPulseFrequencyMapCollector(
    private val collector: FlowCollector<TimedIntMsg>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as BeatsPerMinute).toProto())
    }
}
