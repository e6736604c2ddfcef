/*
 * Collects the capno module's etcO2 flow into a CapnoEtco2Collector for the activity, suspending
 * until the flow completes or is cancelled.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class CapnoEtco2Observer(
    private val capnoModule: CapnoAcquisitionControllerModule,
    private val activity: MonitorAcquisitionActivity,
) {

    suspend fun CoroutineScope.observe() {
        capnoModule.etcO2.collect(CapnoEtco2Collector(activity))
    }

}
