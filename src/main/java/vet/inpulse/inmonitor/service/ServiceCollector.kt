/*
 * Sets up the activity toolbar for each non-null service emitted; null emissions are ignored.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

class ServiceCollector(private val activity: MonitorAcquisitionActivity) : FlowCollector<MonitorAcquisitionService?> {
    override suspend fun emit(service: MonitorAcquisitionService?) {
        service?.let(activity::setupToolbar)
    }
}
