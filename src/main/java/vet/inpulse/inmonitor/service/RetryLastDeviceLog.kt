/*
 * Function object returning the same fixed message text on every call.
 */
package vet.inpulse.inmonitor.service

object RetryLastDeviceLog : () -> String {
    override fun invoke(): String =
        "retrying to connect with last device"
}
