/*
 * Stores each alert configuration map it receives on the service, replacing the previous map as a
 * whole rather than merging per alert type.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType

class AlertConfigHandler(
    private val service: MonitorAcquisitionService,
) : (Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>) -> Unit {
    override fun invoke(config: Map<AcquisitionConfigurationAlertType, AcquisitionAlertConfiguration>) {
        service.alertConfig = config
    }
}
