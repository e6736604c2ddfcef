/*
 * Collects the module's NIBP result stream and passes it through SuccessFilterFlow, which keeps
 * only Success outputs, then adds a summary of each one to the service's NIBP history, suspending
 * while collection runs.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule

suspend fun collectNibpSummaries(
    scope: CoroutineScope,
    controller: AcquisitionController,
    nibpModule: NibpAcquisitionControllerModule,
    service: MonitorAcquisitionService
) {
    val successFlow = SuccessFilterFlow(nibpModule.nibpResultStream)
    successFlow.collect(
        NibpSummaryCollector(service = service)
    )
}
