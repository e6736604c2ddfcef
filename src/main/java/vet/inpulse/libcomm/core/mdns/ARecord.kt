package vet.inpulse.libcomm.core.mdns

import java.net.Inet4Address

/**
 * Address record: the IPv4 address of a host name
 */
data class ARecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val address: Inet4Address
) : DnsRecord(DnsRecordType.A, name, recordClass, ttl)
