/*
 * Alias record: the canonical name this record's name points to.
 */
package vet.inpulse.libcomm.core.mdns

data class CNameRecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val cname: String
) : DnsRecord(DnsRecordType.CNAME, name, recordClass, ttl)
