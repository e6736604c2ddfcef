package vet.inpulse.libcomm.core.mdns

/**
 * CLASS and QCLASS values, without the mDNS top bit.
 */
enum class DnsClass(val value: Short) {
    IN(1),
    ANY(255)
}
