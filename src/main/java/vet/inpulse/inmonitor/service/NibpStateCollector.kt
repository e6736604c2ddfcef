/*
 * Switches the activity's NIBP panel between idle and measuring layouts on each state emission.
 * When idle, it shows the scan icon, next-measurement text, manual icon and history chart.
 * Otherwise it shows the close icon, current pressure, status icon and live oscillometry view.
 */
package vet.inpulse.inmonitor.service

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import vet.inpulse.core.acquisition.modules.NibpState
import vet.inpulse.inmonitor.R
import kotlinx.coroutines.flow.FlowCollector

internal class NibpStateCollector(val activity: MonitorAcquisitionActivity) :
    FlowCollector<NibpState?> {

    override suspend fun emit(value: NibpState?) {
        // A null state counts as not idle, so it gets the measuring layout.
        val isIdle = value == NibpState.IDLE

        activity.nibpRequestMeasurementButton.setIconResource(
            when (isIdle) {
                true -> R.drawable.ic_bp_scan_logo
                else -> R.drawable.ic_close_black_24dp
            }
        )

        activity.nibpCurrentPressure.isVisible = !isIdle
        // The text is cleared on every emission, whether idle or not.
        activity.nibpCurrentPressure.text = null
        activity.nibpNextMeasurement.isVisible = isIdle

        // The icon reflects automatic mode, which is read again on each emission regardless of the
        // state.
        activity.nibpManualIcon.setImageResource(
            when (activity.isInAutomaticMode.get()) {
                true -> R.drawable.ic_baseline_hourglass_top_24
                false -> R.drawable.ic_baseline_hourglass_disabled_24
            }
        )

        when {
            isIdle -> {
                activity.nibpStatusIcon.isInvisible = true
                activity.nibpManualIcon.isVisible = true
            }

            else -> {
                activity.nibpStatusIcon.isVisible = true
                activity.nibpManualIcon.isInvisible = true
            }
        }

        when (isIdle) {
            false -> {
                // The trace is cleared before the view is shown, so each non-idle emission starts
                // from an empty trace.
                activity.onlineOscillometryView.clearData()
                activity.onlineOscillometryView.isVisible = true
                activity.nibpHistoryChart.isVisible = false
            }

            true -> {
                activity.onlineOscillometryView.isVisible = false
                activity.nibpHistoryChart.isVisible = true
            }
        }
    }
}
