/*
 * Collects the capno module's inspiredCO2 flow into a CapnoIco2Collector for the activity,
 * suspending until the flow completes or the coroutine is cancelled.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class CapnoIco2Observer(
    private val capnoModule: CapnoAcquisitionControllerModule,
    private val activity: MonitorAcquisitionActivity,
) {

    suspend fun CoroutineScope.observe() {
        capnoModule.inspiredCO2.collect(CapnoIco2Collector(activity))
    }

}
