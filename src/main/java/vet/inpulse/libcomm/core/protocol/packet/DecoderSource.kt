/*
 * Turns a raw byte stream into checksummed packet payloads, so callers see only payload bytes. A
 * packet is an optional start byte, a big-endian size field counting the whole packet, the
 * payload, and one checksum byte. read finds a start byte, range-checks the size, verifies the
 * checksum and only then copies the payload. SourceMarker marks on inputBuffer let it rewind after
 * a bad size or checksum and resume searching.
 */
package vet.inpulse.libcomm.core.protocol.packet

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.libcomm.core.util.SourceMarker
import vet.inpulse.shared.all.log.warn

internal class DecoderSource(
    realSource: Source,
    private val startByte: UByte?,
    private val sizeBytes: Int,
    private val maxPacketSize: Long = (1L shl (sizeBytes * Byte.SIZE_BITS)) - 1L // TODO Adicionar proteção para garantir que o packate size não é maior que o inputBuffer.buffer.size
) : ForwardingSource(realSource) {
    private val logger = libcommLogModule.getLogger(DecoderSource::class)
    private val marker = SourceMarker(realSource)
    private val inputBuffer = marker.source()

    // The size field is unsigned, so the sign extension is masked off
    val getMessageSize: (BufferedSource) -> Long = when (val size = sizeBytes) {
        // okio readShort and readInt are big-endian, so the size field is read most significant
        // byte first.
        1 -> { src -> src.readByte().toLong() and 0xFFL }
        2 -> { src -> src.readShort().toLong() and 0xFFFFL }
        4 -> { src -> src.readInt().toLong() and 0xFFFFFFFFL }
        else -> throw IllegalArgumentException("sizeBytes $size is not supported.")
    }

    /**
     * Counts the bytes of a packet that are not payload: the size field, the checksum byte and the
     * start byte if one is used. For example, sizeBytes 2 with a start byte gives 4, and without
     * one gives 3.
     */
    val bytesOverhead = sizeBytes + 1 + startByte.let { if (it == null) 0 else 1 }

    /**
     * Sums the bytes of the size field modulo 256; for example, size 0x0105 with sizeBytes 2 gives
     * 1 + 5 = 6.
     */
    private fun calculateSizeChecksum(size: Long): UByte {
        if (sizeBytes == 1) return size.toUByte()

        val sum = when (sizeBytes) {
            2 -> {
                val msb = ((size and 0xFF00) shr 8).toUByte()
                val lsb = (size and 0x00FF).toUByte()

                msb + lsb
            }
            4 -> {
                val msb = ((size and 0xFF000000) shr 24).toUByte()
                val msb2 = ((size and 0x00FF0000) shr 16).toUByte()
                val lsb2 = ((size and 0x0000FF00) shr 8).toUByte()
                val lsb = (size and 0x000000FF).toUByte()

                msb + msb2 + lsb2 + lsb
            }
            else -> error("sizeBytes not supported. size: $sizeBytes")
        }

        // UByte addition yields a UInt, so this truncates the sum back to its low 8 bits.
        return sum.toUByte()
    }

    /**
     * The expected checksum is the 8-bit sum of the payload bytes, the start byte (0 if none) and
     * the size bytes. Computing it consumes both the payload and the checksum byte, which is why
     * read rewinds before copying the payload.
     */
    private fun checkValidChecksum(packetSize: Long): ChecksumResult {
        var checksum: UByte = 0u
        val size = packetSize - bytesOverhead
        for (@Suppress("UNUSED") i in 0 ..< size) {
            val byte = inputBuffer.readByte().toUByte()
            checksum = (checksum + byte).toUByte()
        }

        val startByteChecksum = startByte ?: 0u
        val calcSizeChecksum = calculateSizeChecksum(packetSize)
        val calculated = (checksum + startByteChecksum + calcSizeChecksum).toUByte()
        val readSize = inputBuffer.readByte().toUByte()

        return if (calculated == readSize) {
            ChecksumResult.Match
        } else {
            ChecksumResult.NoMatch(
                expected = readSize,
                calculated = calculated
            )
        }
    }

    private fun discardUntilStartByte(startByte: UByte): DiscardResult {
        // Consumes the start byte itself, leaving the source at the size field, and returns
        // Exhausted once the stream ends.
        while (inputBuffer.request(1)) {
            val byte = inputBuffer.readByte().toUByte()
            if (byte == startByte) {
                return DiscardResult.FoundStartByte
            }
        }

        return DiscardResult.Exhausted
    }

    /**
     * Returns -1 when fewer than sizeBytes bytes remain before the stream ends.
     */
    private fun requestAndReadMessageSize(): Long =
        if (inputBuffer.request(sizeBytes.toLong())) {
            getMessageSize.invoke(inputBuffer)
        } else {
            -1L
        }

    /**
     * Each successful call writes exactly one packet's payload to sink and returns its length. The
     * only -1 returns come when the stream ends before a start byte or a size field.
     */
    override fun read(sink: Buffer, byteCount: Long): Long {
        while (true) { // Try to read a packet
            if (startByte != null) {
                val result = discardUntilStartByte(startByte)
                if (result == DiscardResult.Exhausted)
                    return -1 // discardUntilStartByte should've thrown an IOException just in case
            }

            // The mark is set before the size field, so a rejected size can be reread as ordinary
            // data while resynchronising.
            val packetStartMark = marker.mark(bufferSize = sizeBytes.toLong())
            val size = requestAndReadMessageSize()

            if (size == -1L) { // Nothing we can do: return -1
                return -1
            }

            // The default maxPacketSize is the largest value the size field holds (65535 for 2
            // bytes), so by default only sizes below the framing overhead and that value are rejected.
            if (size !in bytesOverhead.toLong()..< maxPacketSize) {
                val context = Buffer().apply {
                    inputBuffer.peek().read(this, 64)
                }.readByteString()

                logger.warn {
                    "Discarding packet because size was bigger than maxPacketSize. size: $size, maxPacketSize: $maxPacketSize. context: $context."
                }
                marker.reset(packetStartMark)
                // With no start byte to search for, dropping one byte moves the next size read
                // forward by one position, so the same bad size is not retried forever.
                if (startByte == null) inputBuffer.skip(1)
                continue
            }

            val bytesToRead = size - bytesOverhead
            val checksumStartMark = marker.mark(bufferSize = bytesToRead + 1L)

            when (val result = checkValidChecksum(size)) {
                ChecksumResult.Match -> {
                    marker.reset(checksumStartMark)
                    // For example, size 10 with sizeBytes 2 and a start byte copies 10 - 4 = 6
                    // payload bytes.
                    inputBuffer.read(sink, bytesToRead)

                    // Discard checksum
                    inputBuffer.readByte()

                    return bytesToRead
                }
                is ChecksumResult.NoMatch -> {
                    logger.warn {
                        "Discarding packet because checksum was different from expected. expected: ${result.expected}, calculated: ${result.calculated}."
                    }
                    // Rewinds to just after the size field, so the search for the next packet
                    // begins inside the rejected payload.
                    marker.reset(checksumStartMark)
                    continue
                }
            }
        }
    }

    private enum class DiscardResult { Exhausted, FoundStartByte }

    private sealed class ChecksumResult {
        object Match : ChecksumResult()
        data class NoMatch(val expected: UByte, val calculated: UByte) : ChecksumResult()
    }
}
