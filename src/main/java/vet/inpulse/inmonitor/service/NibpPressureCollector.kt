package vet.inpulse.inmonitor.service

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Shows each received NIBP cuff pressure in the activity's current-pressure label.
 */
class NibpPressureCollector(private val activity: MonitorAcquisitionActivity) :
    FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // %.0f rounds to whole mmHg, e.g. 120.6 becomes "121 mmHg", formatted for the device
        // locale.
        withContext(Dispatchers.Main) {
            activity.nibpCurrentPressure.setText(String.format(Locale.getDefault(), "%.0f mmHg", value))
        }
    }
}
