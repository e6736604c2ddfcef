/*
 * Converts each online oscillometry sample to a NibpOnlineDataMsg and emits it on the service's
 * nibpOnlineDataStream until the source stream ends.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule

internal suspend fun forwardNibpOnlineOscilometry(
    module: NibpAcquisitionControllerModule,
    webServerGrpc: AcquisitionWebServerGrpc,
) {
    NibpOnlineOscilometryMapFlow(module.nibpOnlineOscilometryStream)
        .collect(
            NibpOnlineDataCollector(webServerGrpc)
        )
}
