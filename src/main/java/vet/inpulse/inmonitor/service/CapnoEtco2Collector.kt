/*
 * Writes each emitted etcO2 value as integer text to both capnoEtCo2 and compCapnoEtco2, or "-"
 * when the value is null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

internal class CapnoEtco2Collector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        activity.capnoEtCo2.text = value?.toString() ?: "-"
        activity.compCapnoEtco2.text = value?.toString() ?: "-"
    }

}
