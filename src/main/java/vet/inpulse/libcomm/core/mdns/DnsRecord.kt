/*
 * Holds the name, class, TTL and fixed record type shared by every record kind.
 */
package vet.inpulse.libcomm.core.mdns

sealed class DnsRecord(
    val type: DnsRecordType,
    open val name: String,
    open val recordClass: DnsClass,
    open val ttl: Int,
)
