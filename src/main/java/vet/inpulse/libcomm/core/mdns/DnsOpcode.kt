package vet.inpulse.libcomm.core.mdns

/**
 * OPCODE values; mDNS uses standard queries only.
 */
enum class DnsOpcode(val value: Short) {
    QUERY(0)
}
