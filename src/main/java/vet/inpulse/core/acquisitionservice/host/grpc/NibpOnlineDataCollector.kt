/*
 * Relays each online NIBP data message unchanged to the service's nibpOnlineDataStream, reading
 * grpc.service anew on every emit.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.NibpOnlineDataMsg

internal class NibpOnlineDataCollector(private val grpc: AcquisitionWebServerGrpc) :
    FlowCollector<NibpOnlineDataMsg> {
    override suspend fun emit(value: NibpOnlineDataMsg) {
        grpc.service.nibpOnlineDataStream.emit(value)
    }
}
