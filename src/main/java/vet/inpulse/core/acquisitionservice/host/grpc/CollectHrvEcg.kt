/*
 * Streams HRV cardiac frequency readings from the ECG module to the gRPC service, converting each
 * one to its proto form before HrvEcgStreamCollector emits it.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule

internal suspend fun CoroutineScope.collectHrvEcg(
    module: HrvAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    module.ecgCardiacFrequencyStream
        .map { it.toProto() }
        .collect(HrvEcgStreamCollector(grpc))
}
