package vet.inpulse.libcomm.core.mdns

/**
 * TYPE and QTYPE values; ALL (the "*" query type) asks for every record of a name.
 */
enum class DnsRecordType(val value: Short) {
    A(1),
    NS(2),
    CNAME(5),
    PTR(12),
    TXT(16),
    AAAA(28),
    SRV(33),
    ALL(255)
}
