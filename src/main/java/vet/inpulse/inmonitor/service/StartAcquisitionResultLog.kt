/*
 * Builds a message that reports the Boolean result of starting acquisition.
 */
package vet.inpulse.inmonitor.service

class StartAcquisitionResultLog(
    private val started: Boolean
) : () -> String {
    override fun invoke(): String =
        "startAcquisition() returned $started"
}
