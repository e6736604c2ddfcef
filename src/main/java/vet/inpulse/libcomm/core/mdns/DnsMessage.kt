/*
 * Plain value of one message; equals and copy come from the data class.
 */
package vet.inpulse.libcomm.core.mdns

/**
 * A DNS message: the header flags and its four sections.
 */
data class DnsMessage(
    val id: Short,
    val response: Boolean,
    val opcode: DnsOpcode,
    val authoritative: Boolean,
    val truncated: Boolean,
    val recursionDesired: Boolean,
    val recursionAvailable: Boolean,
    val responseCode: DnsResponseCode,
    val questions: List<DnsQuestion>,
    val answers: List<DnsRecord>,
    val authorities: List<DnsRecord>,
    val additionalRecords: List<DnsRecord>
) {
    /**
     * Builds a new list on each read, answers first, then authorities, then additional records.
     */
    val allRecords: List<DnsRecord>
        get() = answers + authorities + additionalRecords
}
