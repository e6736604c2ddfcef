/*
 * Feeds the capno module's capnoState flow to a CapnoStateCollector built for the activity,
 * suspending until collection ends or is cancelled.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule

internal class CapnoStateObserver(
    private val capnoModule: CapnoAcquisitionControllerModule,
    private val activity: MonitorAcquisitionActivity,
) {

    suspend fun CoroutineScope.observe() {
        capnoModule.capnoState.collect(CapnoStateCollector(activity))
    }

}
