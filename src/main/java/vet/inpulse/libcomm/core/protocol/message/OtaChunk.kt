/*
 * Carries one numbered chunk as a byte array with an offset and length, comparing and hashing the
 * array by content.
 */
package vet.inpulse.libcomm.core.protocol.message

data class OtaChunk(
    val sequenceNumber: Int,
    val data: ByteArray,
    val offset: Int,
    val length: Int,
) : Message(type = MessageType.OtaChunk) {
    /**
     * The default data-class equality would compare the array by reference, so two chunks holding
     * equal bytes would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OtaChunk

        if (sequenceNumber != other.sequenceNumber) return false
        if (!data.contentEquals(other.data)) return false
        if (offset != other.offset) return false
        if (length != other.length) return false

        return true
    }

    /**
     * Uses the same fields as equals, so chunks that are equal always share a hash.
     */
    override fun hashCode(): Int {
        var result = sequenceNumber
        result = 31 * result + data.contentHashCode()
        result = 31 * result + offset
        result = 31 * result + length
        return result
    }
}
