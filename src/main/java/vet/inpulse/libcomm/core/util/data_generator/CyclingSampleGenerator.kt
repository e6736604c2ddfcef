/*
 * Replays a recorded stream of size-prefixed chunks as an endless sequence of samples. The raw
 * source is read into memory once, on first use, and each pass reads a fresh copy of it, so
 * reaching the end starts again from the first chunk. Each chunk is decoded by readNextChunk and
 * its samples are queued in a channel, which nextSample empties before reading the next chunk.
 */
package vet.inpulse.libcomm.core.util.data_generator

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

import okio.Buffer
import okio.BufferedSource

class CyclingSampleGenerator<T>(
    rawSource: BufferedSource,
    private val readNextChunk: (BufferedSource) -> List<T>,
) : SampleGenerator<T> {


    private val buffer by lazy {
        Buffer().apply(rawSource::readAll)
    }

    private val singleMessageBuffer = Buffer()

    /**
     * Holds at most 50 decoded samples; with DROP_LATEST, any further samples from one chunk are
     * discarded.
     */
    private val deserializedSamples = Channel<T>(50, BufferOverflow.DROP_LATEST)

    private var peeked: BufferedSource? = null

    private fun nextSampleOrNull(source: BufferedSource): T? {
        return nextSampleOrNullNext() ?: run {
            // Each chunk is prefixed with its size in bytes
            val chunkSize = source.readInt()
            singleMessageBuffer.clear()
            source.read(singleMessageBuffer, chunkSize.toLong())

            readNextChunk(singleMessageBuffer).forEach {
                deserializedSamples.trySend(it)
            }
            nextSampleOrNullNext()
        }
    }

    private fun nextSampleOrNullNext(): T? {
        return deserializedSamples.tryReceive().getOrNull()
    }

    private fun useBuffer(): BufferedSource {
        // The copy is made through a peek, so the in-memory original is never consumed and can be
        // copied again on every pass.
        return peeked?.takeUnless { it.exhausted() } ?: run {
            peeked = Buffer().apply {
                this@CyclingSampleGenerator.buffer.peek().readAll(this)
            }
            peeked!!
        }
    }

    override fun nextSample(): T {
        val buffer = useBuffer()

        // Null means the chunk decoded to no samples; the pass restarts, and a second empty result
        // raises an error.
        val nextInt = nextSampleOrNull(buffer)
            ?: run {
                reset()
                nextSampleOrNull(useBuffer())
                    ?: error("Buffer has no data on it")
            }
        return nextInt
    }

    /**
     * Samples still queued in the channel are kept; only the next chunk read starts from the
     * beginning.
     */
    override fun reset() {
        peeked = null
    }
}
