package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

class BeepRateCollector(
    val service: MonitorAcquisitionService
) : FlowCollector<Float> {
    /**
     * For example, 98 gives 1.98 and 0 gives 1.0; the rate grows with the reading.
     */
    override suspend fun emit(value: Float) {
        // Scales the beep rate with the SpO2 reading
        service.beepRate = 1F + value / 100F
    }
}
