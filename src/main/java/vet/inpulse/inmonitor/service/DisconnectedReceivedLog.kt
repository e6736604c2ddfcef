/*
 * Function object returning the same fixed message text on every call.
 */
package vet.inpulse.inmonitor.service

object DisconnectedReceivedLog : () -> String {
    override fun invoke(): String =
        "disconnected received"
}
