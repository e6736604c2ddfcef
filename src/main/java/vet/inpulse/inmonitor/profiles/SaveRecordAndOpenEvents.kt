/*
 * Drops the record's cached chart, saves the record, and on success opens its events screen with a
 * fade; on failure it shows a database error dialog and logs.
 */
package vet.inpulse.inmonitor.profiles

import androidx.appcompat.app.AlertDialog
import vet.inpulse.android.R
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.pushWithFade

internal suspend fun RecordEditController.saveRecordAndOpenEvents() {
    chartCache.removeFromCache(recordId)
    // The saved record's id is asserted non-null here, so a save that returns a record without an
    // id throws.
    saveRecord().onSuccess { record ->
        router.pushWithFade(
            EventsFromRecordController.fromRecord(
                record.id!!,
                record.recordStart
            )
        )
    }.onFailure { err ->
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.inp_error)
            .setMessage(R.string.inp_db_error)
            .show()
            .disposeTo(disposables)
        getLogger().e(err, EventsSaveFailureMessage)
    }
}
