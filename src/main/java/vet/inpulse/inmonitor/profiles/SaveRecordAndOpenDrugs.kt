/*
 * Drops the record's cached chart, saves the record, and on success opens the drugs screen for it
 * with a fade; on failure it shows a database error dialog and logs.
 */
package vet.inpulse.inmonitor.profiles

import androidx.appcompat.app.AlertDialog
import vet.inpulse.android.R
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.pushWithFade

internal suspend fun RecordEditController.saveRecordAndOpenDrugs() {
    // The cache entry is removed before saving, so it is gone even when the save fails.
    chartCache.removeFromCache(recordId)
    saveRecord().onSuccess { record ->
        router.pushWithFade(DrugsFromExamController.loadDrugsFromRecord(record.id!!, record.recordStart))
    }.onFailure { err ->
        AlertDialog.Builder(activity!!)
            .setTitle(R.string.inp_error)
            .setMessage(R.string.inp_db_error)
            .show()
            .disposeTo(disposables)
        getLogger().e(err, DrugsSaveFailureMessage)
    }
}
