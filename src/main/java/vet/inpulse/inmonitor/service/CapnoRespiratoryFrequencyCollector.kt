/*
 * Writes each emitted respiration rate as integer text to both capnoRespiratoryFrequency and
 * compCapnoRespiratoryFrequency, or "-" when the value is null.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.FlowCollector

internal class CapnoRespiratoryFrequencyCollector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        activity.capnoRespiratoryFrequency.text = value?.toString() ?: "-"
        activity.compCapnoRespiratoryFrequency.text = value?.toString() ?: "-"
    }

}
