/*
 * Presents an untyped source flow as a NibpStateMsg flow; each collect call collects the source
 * afresh and casts every element to NibpState, so other types throw.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpStateMsg

class NibpStateMapFlow(
    private val source: Flow<Any?>,
) : Flow<NibpStateMsg> {
    override suspend fun collect(collector: FlowCollector<NibpStateMsg>) {
        source.collect(NibpStateMapCollector(collector))
    }
}
