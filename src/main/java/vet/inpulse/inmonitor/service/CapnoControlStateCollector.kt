/*
 * Drives the capno status text, status icon and zero button of MonitorAcquisitionActivity from
 * each emitted control state. OK hides the text and icon, stops their blinking and enables
 * zeroing. WarmingUp and Zeroing show them with their own label, color and icon through
 * CapnoControlStateObserver.setupCapnoStatus and disable the button. Null, or any other state,
 * leaves the views as the last handled emission set them.
 */
package vet.inpulse.inmonitor.service

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.core.acquisition.modules.CapnoControlState
import vet.inpulse.inmonitor.R

internal class CapnoControlStateCollector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<CapnoControlState?> {

    override suspend fun emit(value: CapnoControlState?) {
        when (value) {
            CapnoControlState.OK -> {
                activity.capnoControlStatusText.visibility = View.INVISIBLE
                activity.capnoControlStatusImage.visibility = View.INVISIBLE
                // The blink started by setupCapnoStatus repeats without end, so it is cancelled
                // here rather than left running on the hidden views.
                activity.capnoControlStatusText.clearAnimation()
                activity.capnoControlStatusImage.clearAnimation()
                activity.capnoZeroButton.isEnabled = true
                // The listener is replaced on every OK emission, and a click while the activity's
                // service value is null requests nothing.
                activity.capnoZeroButton.setOnClickListener {
                    activity.lifecycleScope.launch { activity.service.value?.requestCapnoZero() }
                }
            }
            CapnoControlState.WarmingUp -> {
                activity.capnoControlStatusText.visibility = View.VISIBLE
                activity.capnoControlStatusImage.visibility = View.VISIBLE
                CapnoControlStateObserver.setupCapnoStatus(
                    activity,
                    R.string.capno_warming_up,
                    R.color.capnoHeating,
                    R.drawable.baseline_thermostat_24
                )
                activity.capnoZeroButton.isEnabled = false
                // Removing the listener as well as disabling the button means no OK-era handler
                // survives into this state.
                activity.capnoZeroButton.setOnClickListener(null)
            }
            CapnoControlState.Zeroing -> {
                activity.capnoControlStatusText.visibility = View.VISIBLE
                activity.capnoControlStatusImage.visibility = View.VISIBLE
                CapnoControlStateObserver.setupCapnoStatus(
                    activity,
                    R.string.capno_zeroing,
                    R.color.capno,
                    R.drawable.baseline_linear_scale_24
                )
                activity.capnoZeroButton.isEnabled = false
                activity.capnoZeroButton.setOnClickListener(null)
            }
            else -> { /* Do nothing */ }
        }
    }

}
