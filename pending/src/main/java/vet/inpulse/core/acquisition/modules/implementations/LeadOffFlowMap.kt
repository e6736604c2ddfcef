package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LeadOffFlowMap<T>(
    private val upstream: Flow<T>
) : Flow<T> {
    /**
     * A new wrapper is created on each collect call, so separate collections never share one
     * wrapper instance.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(LeadOffMapCollector(collector))
    }
}
