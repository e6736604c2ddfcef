/*
 * Supplies the fixed error-log text used when starting a recording fails.
 */
package vet.inpulse.inmonitor.service

object StartRecordingFailedLogMessage : () -> String {
    override fun invoke(): String = "failed to start recording"
}
