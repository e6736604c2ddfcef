/*
 * Replays recorded NIBP data from rawSource as single samples. reset copies the source into
 * buffer, and requestNibpProcedure does the same through reset. Each nextSample call first takes a
 * queued sample. If none is queued, it reads one block from buffer: a 4-byte int length, then that
 * many bytes. It decodes the block into samples, queues them in a channel of at most 50, and
 * returns the first. The result is null once the queue and buffer are both empty, which is also
 * the case before the first reset, since buffer starts empty.
 */
package vet.inpulse.libcomm.core.util.data_generator.nibp

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

import okio.Buffer
import okio.BufferedSource

import vet.inpulse.libcomm.core.device.data.NibpProcedureRequest
import vet.inpulse.libcomm.core.protocol.InPulseProtocolV2
import vet.inpulse.libcomm.core.protocol.message.NibpModuleSample
import vet.inpulse.libcomm.core.util.data_generator.NibpSampleGenerator

class NibpSampleGeneratorImpl(private val rawSource: BufferedSource) : NibpSampleGenerator {

    private val buffer = Buffer()
    // Only used in nextSample() to read from buffer one block at a time
    private val singleMessageBuffer = Buffer()
    // Samples beyond the capacity are dropped instead of blocking
    private val deserializedSamples: Channel<NibpModuleSample> =
        Channel(DESERIALIZED_SAMPLES_QUEUE_SIZE, BufferOverflow.DROP_LATEST)

    override fun nextSample(): NibpModuleSample? {
        var nextDeserializedSample = nextDeserializedSample()
        if (nextDeserializedSample == null) {
            if (!buffer.exhausted()) {
                // Okio's readInt takes four big-endian bytes as the length of the block that
                // follows.
                val nextSize = buffer.readInt()
                // Cleared so that leftover bytes from a partly decoded earlier block never prefix
                // the new one.
                singleMessageBuffer.clear()
                buffer.read(singleMessageBuffer, nextSize.toLong())
                InPulseProtocolV2.deserializeNibpData(singleMessageBuffer).samples.forEach {
                    deserializedSamples.trySend(it)
                }
                // This may still be null if the block decoded to no samples, so a caller can get
                // null before the recording ends.
                nextDeserializedSample = nextDeserializedSample()
            }
        }
        return nextDeserializedSample
    }

    private fun nextDeserializedSample(): NibpModuleSample? {
        return deserializedSamples.tryReceive().getOrNull()
    }

    override fun requestNibpProcedure(request: NibpProcedureRequest) {
        reset()
    }

    override fun reset() {
        buffer.clear()
        while (deserializedSamples.tryReceive().isSuccess) {
            // Discard samples queued from the previous playback
        }
        // peek reads a copy without consuming rawSource, so every reset replays the same bytes
        // from the same start.
        rawSource.peek().readAll(buffer)
    }

    companion object {
        private const val TAG = "NibpSampleGenerator"
        private const val DESERIALIZED_SAMPLES_QUEUE_SIZE = 50
    }
}
