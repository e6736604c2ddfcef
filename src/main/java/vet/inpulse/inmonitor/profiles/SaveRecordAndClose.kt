/*
 * Drops the record's cached chart, saves the record, and pops the current screen on success; a
 * failure is only logged.
 */
package vet.inpulse.inmonitor.profiles

internal suspend fun RecordEditController.saveRecordAndClose() {
    chartCache.removeFromCache(recordId)
    saveRecord().onSuccess {
        router.popCurrentController()
    }.onFailure { err ->
        getLogger().e(err, ViewsSaveFailureMessage)
    }
}
