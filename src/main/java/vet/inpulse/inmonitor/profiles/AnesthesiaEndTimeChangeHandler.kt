/*
 * Checks a newly picked anesthesia end time against the controller's start time, then stores it
 * and shows it formatted.
 */
package vet.inpulse.inmonitor.profiles

import androidx.appcompat.app.AlertDialog
import vet.inpulse.android.R
import vet.inpulse.inmonitor.utils.disposeTo

private class AnesthesiaEndTimeChangeHandler(private val controller: RecordEditController) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // An end earlier than the start shows an error dialog and leaves the stored end unchanged;
        // an equal time, or no start yet, is accepted.
        if (controller.anesthesiaStartTime != null && time < controller.anesthesiaStartTime!!) {
            AlertDialog.Builder(controller.activity!!)
                .setTitle(R.string.inp_error)
                .setMessage(R.string.inp_error_anesthesia_end_before_start)
                .show()
                .disposeTo(controller.disposables)
            return
        }
        controller.anesthesiaEndTime = time
        controller.anesthesiaEndValue.text = controller.getDateString(time)
    }
}
