package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule

/**
 * Collects data from [ppgStatusStream] flow and updates user
 *
 * @param activity [MonitorAcquisitionActivity]
 */
internal suspend fun CoroutineScope.collectPpgStatus(
    ppgModule: PpgAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // A new PpgStatusCollector is created for each call, bound to the given activity.
    ppgModule.ppgStatusStream
        .collect(PpgStatusCollector(activity))
}
