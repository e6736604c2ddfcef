/*
 * Forwards the module's battery stream to the gRPC server through ConfigureBatteryMapFlow and
 * ConfigureBatteryCollector, suspending while collection runs.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule

internal suspend fun batteryCollector(
    module: BatteryAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) {
    ConfigureBatteryMapFlow(module.deviceBatteryStream).collect(ConfigureBatteryCollector(grpc))
}
