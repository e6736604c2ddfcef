/*
 * Converts each temperature sample from the module into a proto message and emits it on the
 * service's temperature stream, suspending until the source flow ends.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule

internal suspend fun collectTemperatureSamples(
    module: TemperatureAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    TemperatureSampleMapFlow(module.temperatureSampleStream).collect(TemperatureSampleCollector(grpc))
}
