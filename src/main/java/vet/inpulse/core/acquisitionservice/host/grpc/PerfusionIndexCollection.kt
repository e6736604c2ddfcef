/*
 * Forwards each perfusion index value from the PPG module's stream to the gRPC service, suspending
 * until that stream ends.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule

internal suspend fun collectPerfusionIndex(module: PpgAcquisitionControllerModule, grpc: AcquisitionWebServerGrpc) {
    PerfusionIndexMapFlow(module.perfusionIndexStream).collect(PerfusionIndexForwarder(grpc))
}
