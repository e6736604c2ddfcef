/*
 * The device's Wi-Fi link: disconnected, connected with its access point and IPv4 info, or
 * unknown, each tied to a Type with its byte.
 */
package vet.inpulse.libcomm.core.device.data

sealed class WifiStatus(val type: Type) {
    enum class Type(val byte: Byte) { Disconnected(0), Connected(1), Unknown(-1) }

    data object Disconnected : WifiStatus(Type.Disconnected)
    data class Connected(val ap: AccessPoint, val info: Ipv4Info) : WifiStatus(Type.Connected)
    data object Unknown : WifiStatus(Type.Unknown)
}
