/*
 * Forwards each alert state emitted by a collected flow to the service's handleAlertUpdate, one
 * emission at a time.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState

class AlertStateCollector(
    val service: MonitorAcquisitionService
) : FlowCollector<AcquisitionAlertState> {
    override suspend fun emit(state: AcquisitionAlertState) {
        service.handleAlertUpdate(state)
    }
}
