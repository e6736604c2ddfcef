package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample
import y8.d0_2
import y8.i_2

/**
 * Feeds the blood pressure of the online NIBP samples, limited to one value per 250 ms,
 * into the current-pressure label.
 */
class NibpPressureLoop(
    private val onlineNibpStream: d0_2<NibpOnlineOscilometrySample>,
    private val activity: MonitorAcquisitionActivity,
) {
    /**
     * Suspends until the stream's collection ends, so callers need a scope they can cancel to stop
     * updating the label.
     */
    suspend fun CoroutineScope.collectPressures() {
        i_2.V(onlineNibpStream, 250L)
            .map { it.bloodPressure }.collect(NibpPressureCollector(activity))
    }
}
