/*
 * Reads SpO2 samples from a stream folder through the generic DataStreamReader, which gets the
 * header serializer from here plus the record size, channel count and decoding of each sample.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.Spo2Sample

class Spo2StreamReader(folder: File, name: StreamId) :
    DataStreamReader<Spo2StreamHeader, Spo2Sample>(
        folder,
        name,
        Spo2StreamHeader.serializer(),
    ) {
    // 8-byte timestamp followed by a 4-byte float value
    override val sampleSize: Int get() = 12

    override val numChannels: Int get() = 1

    override val headerType: Int get() = StreamDataType.SPO2_STREAM.headerTypeId

    /**
     * Reads the fields in the order Spo2StreamWriter writes them, a long timestamp and then a
     * float value.
     */
    override fun readSample(): Spo2Sample {
        val timestamp = reader.readLong()
        val value = reader.readFloat()
        return Spo2Sample(timestamp, value)
    }

    /**
     * With only one channel, channelIndex is ignored and every index returns the SpO2 value.
     */
    override fun sampleToChannel(sample: Spo2Sample, channelIndex: Int): Float = sample.value
}
