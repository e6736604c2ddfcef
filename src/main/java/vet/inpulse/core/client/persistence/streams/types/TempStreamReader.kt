/*
 * Decodes temperature samples through the shared reader base, which receives the header
 * serializer. Each sample is a fixed 16-byte record, split into two float channels.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.TempSample

class TempStreamReader(folder: File, name: StreamId) :
    DataStreamReader<TempStreamHeader, TempSample>(folder, name, TempStreamHeader.serializer()) {
    // Each sample: timestamp followed by the two temperature channels
    override val sampleSize: Int
        get() = Long.SIZE_BYTES + Float.SIZE_BYTES + Float.SIZE_BYTES
    override val headerType: Int
        get() = StreamDataType.TEMP_STREAM.headerTypeId
    /**
     * Reads the fields in the same order TempStreamWriter writes them; any change must also change
     * sampleSize and the writer.
     */
    override fun readSample() =
        TempSample(reader.readLong(), reader.readFloat(), reader.readFloat())

    /**
     * Index 0 returns t1, and every other index, including out-of-range ones, returns t2.
     */
    override fun sampleToChannel(sample: TempSample, channelIndex: Int): Float {
        return if (channelIndex == 0) sample.t1 else sample.t2
    }

    override val numChannels: Int
        get() = 2
}
