/*
 * Function object returning the same fixed message text on every call.
 */
package vet.inpulse.inmonitor.service

object RestartedAcquisitionLog : () -> String {
    override fun invoke(): String =
        "restarted acquisition"
}
