/*
 * FlowCollector that forwards each ECG lead message unchanged to the gRPC service's ecgDataStream;
 * pass it to collect on a message flow.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.EcgLeadDataMsg

internal class EcgDataEmitter(private val grpc: AcquisitionWebServerGrpc) :
    FlowCollector<EcgLeadDataMsg> {
    override suspend fun emit(value: EcgLeadDataMsg) {
        grpc.service.ecgDataStream.emit(value)
    }
}
