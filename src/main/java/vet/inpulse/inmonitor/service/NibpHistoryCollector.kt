/*
 * Converts each collection of NIBP measurement summaries into chart points and hands the whole
 * list to the activity's history chart. Each point carries the systolic, mean and diastolic mmHg
 * values as floats, in that order, plus the measurement time.
 */
package vet.inpulse.inmonitor.service

import vet.inpulse.android.customviews.NibpHistoryChart
import vet.inpulse.core.models.model.NibpMeasurementSummary
import kotlinx.coroutines.flow.FlowCollector

internal class NibpHistoryCollector(val activity: MonitorAcquisitionActivity) :
    FlowCollector<Collection<NibpMeasurementSummary>> {

    override suspend fun emit(value: Collection<NibpMeasurementSummary>) {
        activity.nibpHistoryChart.setData(value.map { item ->
            NibpHistoryChart.NibpPressures(
                item.bloodPressures.systolic.mmHg.toFloat(),
                item.bloodPressures.mean.mmHg.toFloat(),
                item.bloodPressures.diastolic.mmHg.toFloat(),
                item.measurementTime
            )
        })
    }
}
