/*
 * Wraps an untyped source flow as a NibpOnlineDataMsg flow; each collect call collects the source
 * afresh, casting every element to NibpOnlineOscilometrySample, so other types throw.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg

class NibpOnlineOscilometryMapFlow(
    private val source: Flow<Any?>,
) : Flow<NibpOnlineDataMsg> {
    override suspend fun collect(collector: FlowCollector<NibpOnlineDataMsg>) {
        source.collect(NibpOnlineOscilometryMapCollector(collector))
    }
}
