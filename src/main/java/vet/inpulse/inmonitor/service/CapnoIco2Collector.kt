/*
 * Writes each emitted inspired CO2 value as integer text to both capnoICo2 and compCapnoIco2, or
 * "-" when it is null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

internal class CapnoIco2Collector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        activity.capnoICo2.text = value?.toString() ?: "-"
        activity.compCapnoIco2.text = value?.toString() ?: "-"
    }

}
