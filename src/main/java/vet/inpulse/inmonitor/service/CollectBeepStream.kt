/*
 * Feeds the module's beep stream into a BeepCollector so each emitted source triggers a beep,
 * suspending for as long as collection runs.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.AcquisitionController
import vet.inpulse.core.acquisition.modules.PulseBeepAcquisitionControllerModule

suspend fun collectBeepStream(
    scope: CoroutineScope,
    controller: AcquisitionController,
    beepModule: PulseBeepAcquisitionControllerModule,
    service: MonitorAcquisitionService
) {
    beepModule.beepStream.collect(BeepCollector(service = service))
}
