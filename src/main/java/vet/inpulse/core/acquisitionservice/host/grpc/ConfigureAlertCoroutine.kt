/*
 * Collects the module's alertState, converting each element to a message pushed into the gRPC
 * service; suspends until that source completes.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule

internal suspend fun CoroutineScope.collectAlertState(
    module: AlertAcquisitionControllerModule,
    grpc: AcquisitionWebServerGrpc
) = ConfigureAlertMapFlow(module.alertState).collect(ConfigureAlertCollector(grpc))
