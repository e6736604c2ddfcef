/*
 * A collector that passes each perfusion index message straight onto the gRPC service's perfusion
 * index stream, so a message flow can be collected directly into the service.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.PerfusionIndexMsg

internal class PerfusionIndexForwarder(private val grpc: AcquisitionWebServerGrpc) : FlowCollector<PerfusionIndexMsg> {
    override suspend fun emit(value: PerfusionIndexMsg) {
        grpc.service.ppgPerfusionIndexStream.emit(value)
    }
}
