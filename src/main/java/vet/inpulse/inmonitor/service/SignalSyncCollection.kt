package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import kotlinx.coroutines.flow.combine

/**
 * Collects data from [combine] flow and updates the ecg and ppg sampling rate states
 *
 * @param activity [MonitorAcquisitionActivity]
 */
internal suspend fun CoroutineScope.collectSignalSync(
    ecgModule: EcgAcquisitionControllerModule,
    ppgModule: PpgAcquisitionControllerModule,
    activity: MonitorAcquisitionActivity,
) {
    // The pair keeps ECG first and PPG second; SignalSamplingRateCollector relies on this order to
    // fill the two states.
    ecgModule.samplingRate.combine(ppgModule.samplingRate) { ecgSamplingRate, ppgSamplingRate ->
        ecgSamplingRate to ppgSamplingRate
    }.collect(SignalSamplingRateCollector(activity))
}
