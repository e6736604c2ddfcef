/*
 * Maps each emitted alert state onto highlight flags for the ECG, SpO2, pulse, NIBP and
 * temperature views. A second entry point hands the same flow to an AlertStateCollector built from
 * the service. Both suspend until the alert flow ends.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.AcquisitionController

internal suspend fun MonitorAcquisitionActivity.collectAlertState(alertModule: AlertAcquisitionControllerModule) {
    alertModule.alertState.collect { state ->
        // ECG
        setAlertActive(ecgBackground, state.anyIssuesWithEcg)
        setAlertActive(bpm, state.anyIssuesWithEcg)

        // SpO2
        setAlertActive(spo2, state.anyIssuesWithSpo2)
        setAlertActive(ppgPulse, state.anyIssuesWithPpg)
        // The shared background is flagged if either the SpO2 issue or the pulse issue is set.
        setAlertActive(ppgBackground, state.anyIssuesWithSpo2 || state.anyIssuesWithPpg)

        // NIBP
        setAlertActive(nibpBackground, state.anyIssuesWithNibp)
        setAlertActive(lastNibp, state.anyIssuesWithNibp)

        // TEMP
        setAlertActive(temp1, state.anyIssuesWithTemperature1)
        setAlertActive(temp2, state.anyIssuesWithTemperature2)
        // The delta and the background use the overall temperature flag, not the per-sensor flags.
        setAlertActive(tempDelta, state.anyIssuesWithTemperature)
        setAlertActive(tempBackground, state.anyIssuesWithTemperature)
    }
}

suspend fun collectAlertState(
    scope: CoroutineScope,
    controller: AcquisitionController,
    alertModule: AlertAcquisitionControllerModule,
    service: MonitorAcquisitionService
) {
    // Each alert state goes to the service-backed collector instead of to activity views.
    alertModule.alertState.collect(
        AlertStateCollector(service = service)
    )
}
