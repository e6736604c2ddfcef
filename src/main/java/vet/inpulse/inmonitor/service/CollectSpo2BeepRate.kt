/*
 * Routes each SpO2 value from the module's stream to a BeepRateCollector, which updates the
 * service's beep rate, suspending while collection runs.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule

suspend fun collectSpo2BeepRate(
    scope: CoroutineScope,
    controller: AcquisitionController,
    ppgModule: PpgAcquisitionControllerModule,
    service: MonitorAcquisitionService
) {
    ppgModule.spo2Stream.collect(
        BeepRateCollector(service = service)
    )
}
