/*
 * Converts each value of the module's NIBP state stream to a NibpStateMsg and emits it on the
 * service's nibpStateStream until the source ends.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule

internal suspend fun forwardNibpState(
    module: NibpAcquisitionControllerModule,
    webServerGrpc: AcquisitionWebServerGrpc,
) {
    NibpStateMapFlow(module.nibpOnlineStateStream)
        .collect(
            NibpStateCollector(webServerGrpc)
        )
}
