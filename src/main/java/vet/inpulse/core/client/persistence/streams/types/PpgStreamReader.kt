/*
 * Reads a PPG stream back from a folder, decoding its header with PpgStreamHeader's serializer.
 * Each sample is two floats read through the inherited reader.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.PpgSample

class PpgStreamReader(
    folder: File,
    name: StreamId,
) : DataStreamReader<PpgStreamHeader, PpgSample>(folder, name, PpgStreamHeader.serializer()) {
    override val headerType: Int
        get() = StreamDataType.PPG_STREAM.headerTypeId
    /**
     * Two channels of 4-byte floats, so 2 × 4 = 8 bytes per sample.
     */
    override val sampleSize: Int
        get() = 8
    override val numChannels: Int
        get() = 2

    override fun readSample(): PpgSample {
        // Reads both channels straight into the sample's backing array
        val sample = PpgSample()
        // Reads two floats into the array starting at index 0.
        this.reader.readFloats(sample.array, 0, 2)
        return sample
    }

    /**
     * Channel 0 yields red and any other index yields IR, which covers the two channels declared
     * above.
     */
    override fun sampleToChannel(
        sample: PpgSample,
        channel: Int,
    ): Float = if (channel == 0) sample.getRed() else sample.getIr()
}
