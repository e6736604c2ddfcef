/*
 * Maps each PPG status from a flow onto three activity views: a calibration progress spinner, a
 * status icon and a status text. Each value is logged at verbose level first. Each branch then
 * sets the visibility of all three views, so the screen reflects only the latest status and
 * nothing from an earlier one is left showing. The views are changed directly, so emit has to run
 * on the main thread.
 */
package vet.inpulse.inmonitor.service

import android.view.View
import vet.inpulse.android.R
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgStatus
import kotlinx.coroutines.flow.FlowCollector

class PpgStatusCollector(private val activity: MonitorAcquisitionActivity) : FlowCollector<PpgStatus> {
    /**
     * Handles status from [ppgStatusStream] and updates ui based on it
     * Show progress bar if status is [PpgStatus.PERFORMING_CALIBRATION]
     * Show icon and message if there is a cable disconnect/lead off/sensor error
     */
    override suspend fun emit(value: PpgStatus) {
        activity.logger.v {
            "PpgStatus -> $value"
        }
        when (value) {
            PpgStatus.PERFORMING_CALIBRATION -> {
                activity.ppgCalibratingProgress.visibility = View.VISIBLE
                activity.ppgStatusIcon.visibility = View.GONE
                activity.ppgStatus.visibility = View.VISIBLE
                activity.ppgStatus.setText(R.string.inp_calibrating)
            }
            // Lead-off and a disconnected cable share the same icon and the cable-disconnected
            // text.
            PpgStatus.LEAD_OFF, PpgStatus.CABLE_DISCONNECTED -> {
                activity.ppgCalibratingProgress.visibility = View.GONE
                activity.ppgStatusIcon.visibility = View.VISIBLE
                activity.ppgStatus.visibility = View.VISIBLE
                activity.ppgStatusIcon.setImageResource(vet.inpulse.inmonitor.R.drawable.ic_baseline_not_interested_24)
                activity.ppgStatus.setText(R.string.inp_cable_disconnected)
            }
            PpgStatus.SENSOR_ERROR -> {
                activity.ppgCalibratingProgress.visibility = View.GONE
                activity.ppgStatusIcon.visibility = View.VISIBLE
                activity.ppgStatus.visibility = View.VISIBLE
                activity.ppgStatusIcon.setImageResource(vet.inpulse.inmonitor.R.drawable.ic_baseline_error_outline_24)
                activity.ppgStatus.setText(R.string.inp_sensor_error)
            }
            else -> {
                activity.ppgCalibratingProgress.visibility = View.GONE
                activity.ppgStatusIcon.visibility = View.GONE
                activity.ppgStatus.visibility = View.INVISIBLE
            }
        }
    }
}
