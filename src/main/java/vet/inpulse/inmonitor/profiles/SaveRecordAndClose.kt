package vet.inpulse.inmonitor.profiles

private suspend fun RecordEditController.saveRecordAndClose() {
    chartCache.removeFromCache(recordId)
    // A failed save is only logged, with no dialog and no router call.
    saveRecord().onSuccess {
        router.L()
    }.onFailure { err ->
        logger.e(err, ViewsSaveFailureMessage)
    }
}
