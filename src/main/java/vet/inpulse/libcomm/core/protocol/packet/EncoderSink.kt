/*
 * Frames packets onto a wrapped okio sink. Payload bytes written through this sink are held in a
 * temporary buffer while a running length and an 8-bit additive checksum are kept. endPacket then
 * emits the optional start byte, the size field, the payload and the checksum. startPacket resets
 * the length, checksum and buffer. The constructor calls it once, and callers must call it again
 * after each endPacket, which does not reset state.
 */
package vet.inpulse.libcomm.core.protocol.packet

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.blackholeSink

/**
 * The default is the largest value the size field can hold, e.g. sizeBytes 2 gives (1 shl 16) - 1
 * = 65535.
 */
internal class EncoderSink(
    private val actualSink: BufferedSink,
    private val startByte: UByte?,
    private val sizeBytes: Int, private val maxPacketSize: Long = (1L shl (sizeBytes * 8)) - 1
) : ForwardingSink(actualSink) {
    private val blackhole = blackholeSink()
    private var checksum: UByte = 0u
    private var size: ULong = 0uL
    private val tempBuffer = Buffer()

    // Prepare state for the first packet
    init {
        startPacket()
    }

    fun endPacket(): ULong {
        require(size < maxPacketSize.toUInt()) { "Size of packet is bigger than configured \"maxPacketSize\". Max: $maxPacketSize. Size: $size" }
        startByte?.let {
            actualSink.writeByte(it.toInt() and 0xFF)
        }

        // Size is written big-endian and each of its bytes is added to the checksum; a sizeBytes
        // other than 1, 2 or 4 writes no size field at all.
        when (sizeBytes) {
            1 -> {
                actualSink.writeByte(size.toInt())
                checksum = (checksum + size.toUByte()).toUByte()
            }

            2 -> {
                actualSink.writeShort(size.toInt())
                checksum = (checksum + ((size and 0xFF00u) shr 8).toUByte()).toUByte()
                checksum = (checksum + (size and 0xFFu).toUByte()).toUByte()
            }

            4 -> {
                actualSink.writeInt(size.toInt())

                checksum = (checksum + ((size and 0xFF000000u) shr 24).toUByte()).toUByte()
                checksum = (checksum + ((size and 0xFF0000u) shr 16).toUByte()).toUByte()
                checksum = (checksum + ((size and 0xFF00u) shr 8).toUByte()).toUByte()
                checksum = (checksum + (size and 0xFFu).toUByte()).toUByte()
            }
        }

        actualSink.writeAll(tempBuffer)
        actualSink.writeByte(checksum.toInt())

        return size
    }

    fun startPacket() {
        tempBuffer.readAll(blackhole) // Discard any previously buffered payload
        checksum = startByte?.let {
            // The length counts the framing as well as the payload: start byte, size field and
            // checksum byte. The checksum is seeded with the start byte's value. With a start byte
            // and sizeBytes 2, a 3-byte payload ends with size 7.
            size = sizeBytes.toULong() + 2u
            it
        } ?: run {
            size = sizeBytes.toULong() + 1u
            0.toUByte()
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        size += byteCount.toULong()
        // Directly iterate over underlying buffer in order to count checksum
        source.readUnsafe().let {
            var movedBytes = 0
            it.next()
            while (movedBytes < byteCount) {
                for (byteIndex in it.start until it.end) {
                    checksum = (checksum + it.data!![byteIndex].toUByte()).toUByte()
                }
                val bytesIterated = it.end - it.start
                movedBytes += bytesIterated
                it.next()
            }
            tempBuffer.write(source, byteCount)
        }
    }
}
