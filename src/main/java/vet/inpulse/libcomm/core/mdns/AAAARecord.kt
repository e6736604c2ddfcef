package vet.inpulse.libcomm.core.mdns

import java.net.Inet6Address

/**
 * Address record: the IPv6 address of a host name
 */
data class AAAARecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val address: Inet6Address
) : DnsRecord(DnsRecordType.AAAA, name, recordClass, ttl)
