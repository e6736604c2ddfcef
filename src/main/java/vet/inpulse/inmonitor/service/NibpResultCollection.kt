/*
 * Passes successful NIBP calculator outputs from the module's result stream to the activity and
 * drops every other output type.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.models.model.NibpCalculatorOutput

// Stuurt elke geslaagde NIBP-meting naar de activity. Andere uitkomsten worden genegeerd.
internal suspend fun CoroutineScope.collectNibpResults(
    nibpModule: NibpAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    nibpModule.nibpResultStream.collect {
        // The when is a statement, so any output that is not Success reaches the empty else
        // branch.
        when (it) {
            is NibpCalculatorOutput.Success -> activity.handleNewNibpMeasurement(it)
            else -> {}
        }
    }
}
