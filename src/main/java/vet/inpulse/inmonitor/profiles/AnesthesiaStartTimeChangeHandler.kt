/*
 * Checks a newly picked anesthesia start time against the controller's end time, then stores it
 * and shows it formatted.
 */
package vet.inpulse.inmonitor.profiles

import androidx.appcompat.app.AlertDialog
import vet.inpulse.android.R
import vet.inpulse.inmonitor.utils.disposeTo

private class AnesthesiaStartTimeChangeHandler(private val controller: RecordEditController) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // A start later than the end is refused with the same end-before-start message; an equal
        // time, or no end yet, is accepted.
        if (controller.anesthesiaEndTime != null && time > controller.anesthesiaEndTime!!) {
            AlertDialog.Builder(controller.activity!!)
                .setTitle(R.string.inp_error)
                .setMessage(R.string.inp_error_anesthesia_end_before_start)
                .show()
                .disposeTo(controller.disposables)
            return
        }
        controller.anesthesiaStartTime = time
        controller.anesthesiaStartValue.text = controller.getDateString(time)
    }
}
