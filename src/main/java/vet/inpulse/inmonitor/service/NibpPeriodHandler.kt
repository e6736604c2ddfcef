/*
 * Takes the new automatic NIBP period in minutes; for example, 5 becomes 300 seconds at the
 * ticker's next reset.
 */
package vet.inpulse.inmonitor.service

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class NibpPeriodHandler(
    private val service: MonitorAcquisitionService,
) : (Int) -> Unit {
    override fun invoke(newAutomaticPeriod: Int) {
        service.nibpPeriod = newAutomaticPeriod.toDuration(DurationUnit.MINUTES)
    }
}
