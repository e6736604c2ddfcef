/*
 * Holds one DNS NS record and the name server it names.
 */
package vet.inpulse.libcomm.core.mdns

/**
 * The record type is always fixed to NS.
 */
data class NsRecord(
	override val name: String,
	override val recordClass: DnsClass,
	override val ttl: Int,
	val nsdName: String // FQDN
) : DnsRecord(DnsRecordType.NS, name, recordClass, ttl)
