/*
 * Asks the service for a chart image, then either shows a short toast with the failure's readable
 * message or opens the preview popup.
 */
package vet.inpulse.inmonitor.service

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import vet.inpulse.inmonitor.utils.GenerateReportResult

internal suspend fun CoroutineScope.generateChartImageAndShow(
    service: MonitorAcquisitionService,
    activity: MonitorAcquisitionActivity,
) {
    when (val result = service.generateChartImage()) {
        is GenerateReportResult.Failed -> {
            Toast.makeText(activity, result.readableMessage, Toast.LENGTH_SHORT)
                .show()
        }
        is GenerateReportResult.Success -> {
            // This throws if the activity has no record or the record has no id.
            activity.showPreviewPopup(activity.getRecord()!!.id!!)
        }
    }
}
