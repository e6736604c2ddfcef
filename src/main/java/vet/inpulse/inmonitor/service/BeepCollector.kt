/*
 * Plays one beep per emitted source at the service's beepRate as read at that moment, and none
 * while beeper is null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.modules.BeepSource

class BeepCollector(
    val service: MonitorAcquisitionService
) : FlowCollector<BeepSource> {
    override suspend fun emit(source: BeepSource) {
        service.beeper?.playBeep(service.beepRate)
    }
}
