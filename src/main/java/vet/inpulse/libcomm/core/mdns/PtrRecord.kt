package vet.inpulse.libcomm.core.mdns

/**
 * Pointer record mapping service type to service instance
 */
data class PtrRecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val ptrDomainName: String
) : DnsRecord(DnsRecordType.PTR, name, recordClass, ttl)
