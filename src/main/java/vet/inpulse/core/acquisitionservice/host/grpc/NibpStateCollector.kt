/*
 * Relays each NIBP state message unchanged to the service's nibpStateStream, reading grpc.service
 * anew on every emit.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpStateMsg

internal class NibpStateCollector(private val grpc: AcquisitionWebServerGrpc) :
    FlowCollector<NibpStateMsg> {
    override suspend fun emit(value: NibpStateMsg) {
        grpc.service.nibpStateStream.emit(value)
    }
}
