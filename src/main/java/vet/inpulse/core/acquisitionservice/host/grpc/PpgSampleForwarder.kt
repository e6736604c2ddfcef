/*
 * Streams PPG samples from the acquisition module to the gRPC service. Each sample is converted to
 * a PpgDataMsg before PpgDataCollector emits it.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule

// Converts PPG acquisition samples into PpgDataMsg messages
// and forwards them to PpgDataCollector
internal class PpgSampleForwarder(
    private val module: PpgAcquisitionControllerModule,
    private val grpc: AcquisitionWebServerGrpc
) {
    /**
     * Produces one message per sample, in source order. The call suspends until ppgSampleStream
     * completes.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit =
        module
            .ppgSampleStream
            .map { it.toProto() }
            .collect(PpgDataCollector(grpc))
}
