/*
 * Function object returning the same fixed message text on every call.
 */
package vet.inpulse.inmonitor.service

object AwaitingDisconnectedLog : () -> String {
    override fun invoke(): String =
        "await status disconnected"
}
