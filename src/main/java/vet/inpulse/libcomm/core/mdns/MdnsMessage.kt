/*
 * Pairs a decoded DNS message with the address it arrived from.
 */
package vet.inpulse.libcomm.core.mdns

import java.net.InetSocketAddress

internal data class MdnsMessage(
    val message: DnsMessage,
    val from: InetSocketAddress
)
