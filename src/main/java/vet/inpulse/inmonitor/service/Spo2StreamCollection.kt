package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule

/**
 * Collects data from [spo2Stream] flow and updates spo2 value
 *
 * @param activity [MonitorAcquisitionActivity]
 */
internal suspend fun CoroutineScope.collectSpo2Stream(
    ppgModule: PpgAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    ppgModule.spo2Stream
        .collect {
            // Every emitted value goes straight to the activity, with no filtering or buffering
            // here.
            Spo2Collector(activity).emit(it)
        }
}
