package vet.inpulse.libcomm.core.mdns

/**
 * A question for the name made of labels; unicast is the mDNS unicast-response bit of QCLASS.
 */
data class DnsQuestion(
    val labels: List<String>,
    val qType: DnsRecordType,
    val qClass: DnsClass,
    val unicast: Boolean
)
