/*
 * Forwards the module's filtered ECG data to the gRPC side by collecting it through EcgLeadMapFlow
 * into an EcgDataEmitter.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule

internal suspend fun CoroutineScope.collectEcgFiltered(
    module: EcgAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    // Suspends until the stream completes or the calling coroutine is cancelled.
    EcgLeadMapFlow(module.filteredDataStream)
        .collect(EcgDataEmitter(grpc))
}
