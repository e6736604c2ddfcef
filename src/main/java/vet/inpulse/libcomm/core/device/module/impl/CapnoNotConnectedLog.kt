/*
 * Builds, on demand, the log line saying the named poll has no capno connection.
 */
package vet.inpulse.libcomm.core.device.module.impl

internal class CapnoNotConnectedLog(
    private val pollingName: String,
) : () -> String {
    override fun invoke(): String =
        "$pollingName has not established connection with capno. Setting NotConnected"
}
