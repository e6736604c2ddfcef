/*
 * Maps a one-byte id to an optional-data kind and its declared size.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class OptionalDataType(val id: Byte, val size: Byte) {
    UNKNOWN(0x00, 0),
    TIMESTAMP(0x01, 0x08);

    companion object {
        fun fromByte(byte: Byte): OptionalDataType {
            // Any unmatched id, for example 0x05, yields UNKNOWN instead of throwing.
            return entries.firstOrNull { it.id == byte } ?: UNKNOWN
        }
    }
}
