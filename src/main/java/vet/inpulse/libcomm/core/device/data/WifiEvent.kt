/*
 * Models each Wi-Fi event as a subclass tied to exactly one Type constant, and that constant holds
 * the event's numeric code. Events about an access point carry it, Disconnected carries its
 * reason, and the address events carry the IPv4 info or IPv6 address.
 */
package vet.inpulse.libcomm.core.device.data

import java.net.Inet6Address

/** An event the device reports while scanning or connecting; [byte] is its type on the wire. */
sealed class WifiEvent(val byte: Type) {
    /**
     * Codes 0 to 8 follow declaration order, so each ordinal equals its byte; the one exception is
     * Unknown, whose byte is -1.
     */
    enum class Type(val byte: Byte) {
        ScanStarted(0), ScanFinished(1), AccessPointFound(2), Connected(3), Disconnected(4),
        GotIpv4(5), LostIpv4(6), GotIpv6(7), LostIpv6(8), Unknown(-1)
    }

    data object ScanStarted : WifiEvent(Type.ScanStarted)
    data object ScanFinished : WifiEvent(Type.ScanFinished)
    data class AccessPointFound(val ap: AccessPoint) : WifiEvent(Type.AccessPointFound)
    data class Connected(val ap: AccessPoint) : WifiEvent(Type.Connected)
    data class Disconnected(val reason: WifiDisconnectReason) : WifiEvent(Type.Disconnected)
    data class GotIpv4(val ap: AccessPoint, val info: Ipv4Info) : WifiEvent(Type.GotIpv4)
    data class LostIpv4(val ap: AccessPoint) : WifiEvent(Type.LostIpv4)
    data class GotIpv6(val ap: AccessPoint, val ipv6: Inet6Address) : WifiEvent(Type.GotIpv6)
    data class LostIpv6(val ap: AccessPoint) : WifiEvent(Type.LostIpv6)
    data object Unknown : WifiEvent(Type.Unknown)
}
