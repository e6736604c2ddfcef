package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream pulse frequency value before handing it to the collector.
class HrvPulseFrequencyMapFlow(private val source: Flow<Any?>) : Flow<Int> {
    /**
     * Each collect starts a new collection of the source and suspends until that source completes.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(HrvPulseFrequencyMapCollector(collector))
    }
}
