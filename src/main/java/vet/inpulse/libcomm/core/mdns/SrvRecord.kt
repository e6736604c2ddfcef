package vet.inpulse.libcomm.core.mdns

/**
 * Service record containing host, port, priority and weight
 */
data class SrvRecord(
    override val name: String,
    override val recordClass: DnsClass,
    override val ttl: Int,
    val priority: Short,
    val weight: Short,
    val port: Short,
    val target: String
) : DnsRecord(DnsRecordType.SRV, name, recordClass, ttl)
