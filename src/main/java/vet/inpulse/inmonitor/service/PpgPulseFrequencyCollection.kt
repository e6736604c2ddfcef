/*
 * Copies each pulse frequency value from the HRV module's PPG frequency stream into two text views
 * on the activity.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule

// Werkt de pulsfrequentie (PR) bij.
internal suspend fun CoroutineScope.collectPpgPulseFrequency(
    hrvModule: HrvAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // Each emission overwrites both views with the same string; earlier values are not kept.
    hrvModule.ppgPulseFrequencyStream.collect { bpm ->
        activity.ppgPulse.text = bpm.value.toString()
        activity.compfcPpg.text = bpm.value.toString()
    }
}
