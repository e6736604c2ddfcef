/*
 * Asks the service to request an NIBP procedure, and cancels the procedure when that call returns
 * false.
 */
package vet.inpulse.inmonitor.service

internal suspend fun MonitorAcquisitionService.nibpProcedureRequest() {
    val nibpRequestInProgressOrDeclined = requestNibpProcedureIfPossible()
    when (nibpRequestInProgressOrDeclined) {
        true -> Unit
        false -> cancelNibpProcedure()
    }
}
