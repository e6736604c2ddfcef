/*
 * Copies each heart rate value from the HRV module's ECG frequency stream into two text views on
 * the activity.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule

// Werkt de hartslag (HR) bij.
internal suspend fun CoroutineScope.collectEcgCardiacFrequency(
    hrvModule: HrvAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // Each emission overwrites both views with the same string, so they always match.
    hrvModule.ecgCardiacFrequencyStream.collect { bpm ->
        activity.bpm.text = bpm.value.toString()
        activity.compBpm.text = bpm.value.toString()
    }
}
