/*
 * Forwards each PpgDataMsg unchanged into the gRPC service's ppgDataStream, suspending until that
 * emit returns.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.PpgDataMsg

internal class PpgDataCollector(private val grpc: AcquisitionWebServerGrpc) : FlowCollector<PpgDataMsg> {
    override suspend fun emit(value: PpgDataMsg) {
        grpc.service.ppgDataStream.emit(value)
    }
}
