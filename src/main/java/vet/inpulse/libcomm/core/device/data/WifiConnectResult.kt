/*
 * Outcome of a Wi-Fi connect: IPv4 info, or a failure reason with an optional cause.
 */
package vet.inpulse.libcomm.core.device.data

sealed class WifiConnectResult {
    data class Success(val info: Ipv4Info) : WifiConnectResult()
    data class Failed(val reason: Reason, val error: Throwable? = null) : WifiConnectResult() {
        enum class Reason { TIMEOUT, EXCEEDED_NUMBER_OF_DISCONNECT_EVENTS, OTHER }
    }
}
