package vet.inpulse.inmonitor.service

import kotlin.time.ComparableTimeMark

import kotlinx.coroutines.flow.FlowCollector

internal class NibpCountdownCollector(
    private val service: MonitorAcquisitionService,
) : FlowCollector<ComparableTimeMark> {

    override suspend fun emit(value: ComparableTimeMark) {
        // One tick per call. With a 300-second period, the request fires on the 300th tick.
        service.secondsRemainingNibp--
        if (service.secondsRemainingNibp <= 0) {
            // Reset before requesting, so a failing request cannot stall the countdown.
            service.secondsRemainingNibp = service.nibpPeriod.inWholeSeconds
            try {
                service.requestNibpProcedureIfPossible()
            } catch (_: Exception) {
                // Failures are ignored; the countdown has already been reset
            }
        }
        // Publishes the value after any reset, so it never goes below one.
        service.secondsToNextNibp.value = service.secondsRemainingNibp.toInt()
    }
}
