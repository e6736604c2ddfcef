/*
 * Maps each NIBP calculator result from the module's stream to its proto form and hands it to the
 * gRPC service through NibpCalculatorOutputCollector.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule

// Converts NIBP calculator outputs into proto messages
// and forwards them to NibpResultCollector
internal class NibpResultForwarder(
    private val module: NibpAcquisitionControllerModule,
    private val grpc: AcquisitionWebServerGrpc
) {
    /**
     * Runs until nibpResultStream completes. Collection is sequential, so a slow emit delays the
     * next result.
     */
    suspend operator fun invoke(scope: CoroutineScope): Unit =
        module
            .nibpResultStream
            .map { it.toProto() }
            .collect(NibpCalculatorOutputCollector(grpc))
}
