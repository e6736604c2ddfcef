/*
 * Turns an EcgData flow into an EcgLeadOff flow: each collect call wraps its collector in a
 * LeadOffMapCollector and collects upstream anew.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.libcomm.core.device.data.EcgData
import vet.inpulse.libcomm.core.device.data.EcgLeadOff

internal class LeadOffFlowMap(
    private val upstream: Flow<EcgData>
) : Flow<EcgLeadOff> {
    override suspend fun collect(collector: FlowCollector<EcgLeadOff>) {
        upstream.collect(LeadOffMapCollector(collector))
    }
}
