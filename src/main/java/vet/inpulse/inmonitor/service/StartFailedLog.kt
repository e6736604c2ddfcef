/*
 * Function object returning the same fixed message text on every call.
 */
package vet.inpulse.inmonitor.service

object StartFailedLog : () -> String {
    override fun invoke(): String =
        "could not start acquisiton with last device. rerun locator"
}
