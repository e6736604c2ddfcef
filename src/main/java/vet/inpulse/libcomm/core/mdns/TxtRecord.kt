package vet.inpulse.libcomm.core.mdns

/**
 * Text record containing key-value pairs for service metadata
 */
data class TxtRecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val txtData: List<String>
) : DnsRecord(DnsRecordType.TXT, name, recordClass, ttl)
