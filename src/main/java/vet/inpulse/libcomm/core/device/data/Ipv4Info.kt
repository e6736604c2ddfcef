/*
 * Groups an IPv4 address with its netmask and gateway as one value.
 */
package vet.inpulse.libcomm.core.device.data

import java.net.Inet4Address

data class Ipv4Info(
    val ipv4: Inet4Address,
    val netmask: Inet4Address,
    val gateway: Inet4Address
)
