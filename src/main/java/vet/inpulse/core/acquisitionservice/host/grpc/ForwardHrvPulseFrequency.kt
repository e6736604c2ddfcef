/*
 * Pipes the module's pulse frequency stream through HrvPulseFrequencyMapFlow into an
 * HrvPpgStreamCollector, suspending until that stream completes or fails.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule

internal suspend fun forwardHrvPulseFrequency(
    module: HrvAcquisitionControllerModule,
    webServerGrpc: AcquisitionWebServerGrpc,
) {
    HrvPulseFrequencyMapFlow(module.ppgPulseFrequencyStream)
        .collect(
            HrvPpgStreamCollector(webServerGrpc)
        )
}
