package vet.inpulse.libcomm.core.util

import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * Lets a reader mark a position in a source and return to it: bytes read after a mark are kept, up
 * to the mark's bufferSize, so that [reset] can replay them. Reading past that drops the mark.
 */
class SourceMarker(source: Source) {
    private val markSource = MarkSource(source)
    private val userBuffer = markSource.buffer()

    /** The source to read from. */
    fun source(): BufferedSource = userBuffer

    /** Marks the current position and returns it, keeping [bufferSize] bytes after it. */
    fun mark(bufferSize: Long): Long = markSource.mark(bufferSize)

    /** Rewinds to a position that [mark] returned. */
    fun reset(userOffset: Long) = markSource.reset(userOffset)

    private inner class MarkSource(source: Source) : ForwardingSource(source) {
        private var offset = 0L
        private var mark = -1L
        private var limit = -1L
        private val markBuffer = Buffer()

        fun mark(readLimit: Long): Long {
            val userOffset = offset - userBuffer.buffer.size
            // A new mark keeps the bytes the reader has buffered but not yet read.
            if (mark == -1L) {
                markBuffer.writeAll(userBuffer.buffer)
                mark = userOffset
                offset = userOffset
            }
            limit = maxOf(limit, userOffset + readLimit)
            return userOffset
        }

        fun reset(userOffset: Long) {
            if (userOffset < mark || userOffset > limit || userOffset > mark + markBuffer.size) {
                throw IOException("cannot reset to $userOffset: out of range")
            }
            offset = userOffset
            userBuffer.buffer.clear()
        }

        override fun read(sink: Buffer, byteCount: Long): Long {
            if (mark != -1L && offset < mark + markBuffer.size) {
                // replay bytes kept since the mark
                val count = minOf(byteCount, markBuffer.size - (offset - mark))
                markBuffer.copyTo(sink, offset - mark, count)
                offset += count
                return count
            }
            if (mark != -1L && offset < limit) {
                // keep what is read up to the limit
                val read = super.read(markBuffer, minOf(byteCount, limit - (mark + markBuffer.size)))
                if (read == -1L) return -1L
                markBuffer.copyTo(sink, markBuffer.size - read, read)
                offset += read
                return read
            }
            val read = super.read(sink, byteCount)
            if (read == -1L) return -1L
            markBuffer.clear()
            mark = -1L
            limit = -1L
            offset += read
            return read
        }
    }
}
