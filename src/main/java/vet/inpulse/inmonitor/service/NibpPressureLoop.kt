package vet.inpulse.inmonitor.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import vet.inpulse.core.acquisition.modules.NibpOnlineOscilometrySample

/**
 * Feeds the blood pressure of the online NIBP samples, limited to one value per 250 ms,
 * into the current-pressure label.
 */
class NibpPressureLoop(
    private val onlineNibpStream: SharedFlow<NibpOnlineOscilometrySample>,
    private val activity: MonitorAcquisitionActivity,
) {
    /**
     * Suspends until the stream's collection ends, so callers need a scope they can cancel to stop
     * updating the label.
     */
    suspend fun CoroutineScope.collectPressures() {
        onlineNibpStream.sample(250L)
            .map { it.bloodPressure }.collect(NibpPressureCollector(activity))
    }
}
