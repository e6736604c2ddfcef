package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.TimedIntMsg

// Maps each upstream pulse frequency value before handing it to the collector.
class HrvPulseFrequencyMapFlow(private val source: Flow<Any?>) : Flow<TimedIntMsg> {
    /**
     * Each collect starts a new collection of the source and suspends until that source completes.
     */
    override suspend fun collect(collector: FlowCollector<TimedIntMsg>) {
        source.collect(HrvPulseFrequencyMapCollector(collector))
    }
}
