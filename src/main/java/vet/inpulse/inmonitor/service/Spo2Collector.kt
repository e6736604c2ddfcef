/*
 * Writes each SpO2 value with no decimals, formatted in the default locale, into both the spo2 and
 * compSpo2 views.
 */
package vet.inpulse.inmonitor.service

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

internal class Spo2Collector(val activity: MonitorAcquisitionActivity) : FlowCollector<Float> {

    override suspend fun emit(value: Float) {
        activity.spo2.text = "%.0f".format(Locale.getDefault(), value)
        activity.compSpo2.text = "%.0f".format(Locale.getDefault(), value)
    }
}
