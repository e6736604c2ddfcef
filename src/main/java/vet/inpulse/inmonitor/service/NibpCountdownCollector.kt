/*
 * Keeps the NIBP countdown in the service and shows it on the activity. NibpCountdownTicker lowers
 * the service's remaining seconds on each tick, requests a measurement and restarts from the
 * period when it reaches zero, and publishes the result to secondsToNextNibp.
 * NibpCountdownCollector receives those values and shows either manual mode or a minutes:seconds
 * label.
 */
package vet.inpulse.inmonitor.service

import java.util.Locale
import kotlin.math.floor
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.android.R
import kotlin.time.ComparableTimeMark

class NibpCountdownCollector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        when (value) {
            // Zero means no countdown is running, so the label, automatic flag and icon switch to
            // manual.
            0 -> {
                activity.nibpNextMeasurement.setText(R.string.inp_manual)
                activity.isInAutomaticMode.set(false)
                activity.nibpManualIcon.setImageResource(vet.inpulse.inmonitor.R.drawable.ic_baseline_hourglass_disabled_24)
            }
            else -> {
                activity.isInAutomaticMode.set(true)
                activity.nibpManualIcon.setImageResource(vet.inpulse.inmonitor.R.drawable.ic_baseline_hourglass_top_24)
                // Example: 125 seconds gives 2 minutes and 5 seconds, shown as "2" and "05".
                val minutesToNext = floor(value.toDouble() / 60.0).toInt()
                val secondsToNext = floor(value.toDouble() % 60.0).toInt()
                val minutesToNextString = "%d".format(Locale.getDefault(), minutesToNext)
                val secondsToNextString = "%02d".format(Locale.getDefault(), secondsToNext)
                val nextString = activity.getString(
                    R.string.inp_next_measurement_value,
                    minutesToNextString,
                    secondsToNextString,
                )
                activity.nibpNextMeasurement.text = nextString
            }
        }
    }
}

/**
 * Each emitted time mark counts as one elapsed second; only the count of emissions matters, not
 * the mark's value.
 */
internal class NibpCountdownTicker(
    private val service: MonitorAcquisitionService,
) : FlowCollector<ComparableTimeMark> {

    override suspend fun emit(value: ComparableTimeMark) {
        service.secondsRemainingNibp--
        if (service.secondsRemainingNibp <= 0) {
            // If nibpPeriod is under one second, this resets to 0, so the collector then shows
            // manual mode.
            service.secondsRemainingNibp = service.nibpPeriod.inWholeSeconds
            try {
                service.requestNibpProcedureIfPossible()
            } catch (_: Exception) {
                // Failures are ignored; the countdown has already been reset
            }
        }
        // Published after any reset, so observers never see zero or a negative value while the
        // period is at least one second.
        service.secondsToNextNibp.value = service.secondsRemainingNibp.toInt()
    }
}
