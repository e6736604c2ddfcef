package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule

/**
 * Suspends while alertState emits, passing every state to the service in order.
 */
suspend fun collectAlertState(
    scope: CoroutineScope,
    controller: AcquisitionController,
    alertModule: AlertAcquisitionControllerModule,
    service: MonitorAcquisitionService
) {
    alertModule.alertState.collect(
        AlertStateCollector(service = service)
    )
}
