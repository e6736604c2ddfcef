/*
 * Collects the capno module's respirationRate flow into a CapnoRespiratoryFrequencyCollector for
 * the activity, suspending until the flow completes or the coroutine is cancelled.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class CapnoRespiratoryFrequencyObserver(
    private val capnoModule: CapnoAcquisitionControllerModule,
    private val activity: MonitorAcquisitionActivity,
) {

    suspend fun CoroutineScope.observe() {
        capnoModule.respirationRate.collect(CapnoRespiratoryFrequencyCollector(activity))
    }

}
