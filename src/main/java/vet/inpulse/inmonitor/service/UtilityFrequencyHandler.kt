/*
 * Stores each new mains frequency setting on the service, replacing the previous value.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.core.models.utils.UtilityFrequency

class UtilityFrequencyHandler(
    private val service: MonitorAcquisitionService,
) : (UtilityFrequency) -> Unit {
    override fun invoke(newUtilityFrequency: UtilityFrequency) {
        service.utilityFrequency = newUtilityFrequency
    }
}
