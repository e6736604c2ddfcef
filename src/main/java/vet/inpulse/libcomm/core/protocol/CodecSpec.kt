/*
 * Holds framing parameters whose default write and receive limits follow from the size field's
 * byte width, capped at 8192.
 */
package vet.inpulse.libcomm.core.protocol

import kotlin.ranges.coerceAtMost

/** Specifies protocol encoding parameters. */
data class CodecSpec(
    val sizeBytes: Int,
    val maxWriteSize: Long = calculateMaxPacketSize(sizeBytes).coerceAtMost(8192),
    val maxReceiveSize: Long = calculateMaxPacketSize(sizeBytes).coerceAtMost(8192),
    val startByte: UByte? = 0x7Eu
) {
    companion object {
        /**
         * Largest unsigned value that sizeBytes bytes can hold: 1 gives 255 and 2 gives 65535,
         * which the defaults then cap to 8192.
         */
        fun calculateMaxPacketSize(sizeBytes: Int): Long = (1L shl (sizeBytes * 8)) - 1
    }
}
