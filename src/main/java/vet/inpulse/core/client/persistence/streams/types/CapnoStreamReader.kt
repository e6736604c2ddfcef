/*
 * Reads CapnoSample records back from a stream folder. DataStreamReader decodes the header with
 * CapnoStreamHeader's serializer, and this subclass decodes each fixed 20-byte record into a
 * sample that exposes a single channel.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.CapnoSample

class CapnoStreamReader(
    folder: File,
    name: StreamId
) : DataStreamReader<CapnoStreamHeader, CapnoSample>(
    folder,
    name,
    CapnoStreamHeader.serializer()
) {
    override val headerType: Int
        get() = StreamDataType.CAPNO_STREAM.headerTypeId

    override val numChannels: Int
        get() = 1

    // Long timestamp plus three Int fields
    override val sampleSize: Int
        get() = 20

    /**
     * Fields must be read in exactly the order CapnoStreamWriter writes them: 8-byte timestamp,
     * then inspiredCO2, etCO2 and respRate as 4-byte ints, totalling 20 bytes.
     */
    override fun readSample(): CapnoSample {
        val timestamp = reader.readLong()
        val inspiredCO2 = reader.readInt()
        val etCO2 = reader.readInt()
        val respRate = reader.readInt()

        return CapnoSample(timestamp, inspiredCO2, etCO2, respRate)
    }

    /**
     * channelIndex is ignored because there is one channel, so etCO2 is always returned, for
     * example 38 becomes 38.0f.
     */
    override fun sampleToChannel(sample: CapnoSample, channelIndex: Int): Float {
        return sample.etCO2.toFloat()
    }
}
