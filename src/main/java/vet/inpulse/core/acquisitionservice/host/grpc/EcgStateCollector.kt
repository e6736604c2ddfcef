/*
 * Receives each combined ECG state message, republishes it on the gRPC service's ecgState flow and
 * then logs it at verbose level.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisitionservice.models.EcgModuleStateMsg

internal class EcgStateCollector(
    private val grpc: AcquisitionWebServerGrpc
) : FlowCollector<EcgModuleStateMsg> {
    override suspend fun emit(value: EcgModuleStateMsg) {
        grpc.service.ecgState.emit(value)
        // Runs only after emit returns, so a suspended emit also delays this log line.
        grpc.logger.v { "ecg state changed: $value" }
    }
}
