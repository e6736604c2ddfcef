/*
 * Acts as a String-returning function that yields "<pollingName> - initializing polling" on every
 * call.
 */
package vet.inpulse.libcomm.core.device.module.impl

internal class PollingInitMessage(
    private val pollingName: String
) : () -> String {
    override fun invoke(): String {
        return "$pollingName - initializing polling"
    }
}
