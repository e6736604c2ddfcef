/*
 * Finds network interfaces that are up, support multicast and have an IPv4 address, then takes one
 * IPv4 address from each. The list extension can take the result of getValidIPv4Interfaces.
 */
package vet.inpulse.libcomm.core.util

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object NetworkInterfaceUtils {

    // First IPv4 address of each interface; interfaces without one are skipped
    fun List<NetworkInterface>.getIPv4Addresses(): List<Inet4Address> {
        return mapNotNull { ni ->
            Collections.list(ni.inetAddresses).firstOrNull { it is Inet4Address }
        }.filterIsInstance<Inet4Address>()
    }

    @Throws(SocketException::class)
    fun getValidIPv4Interfaces(): List<NetworkInterface> {
        // Takes a snapshot of the interfaces present at call time and keeps those that pass all
        // three checks.
        return Collections.list(NetworkInterface.getNetworkInterfaces())
            .filter { ni ->
                ni.supportsMulticast() && ni.isUp && Collections.list(ni.inetAddresses)
                    .any { it is Inet4Address }
            }
    }

}
