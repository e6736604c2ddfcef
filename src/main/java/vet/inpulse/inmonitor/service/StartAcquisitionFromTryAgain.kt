package vet.inpulse.inmonitor.service

// Restarts the acquisition after the user chose to try again, logging the outcome.
suspend fun MonitorAcquisitionActivity.startAcquisitionFromTryAgain() {
    val logger = this.logger

    logger.d { "calling startAcquisition() from showTryAgainDialog" }

    val acquisitionService = service.value

    // Stays null when no service is bound yet
    val started = acquisitionService?.startAcquisition()

    // String concatenation prints a null result as "null", which covers the unbound-service case.
    logger.d { "startAcquisition() returned " + started }
}
