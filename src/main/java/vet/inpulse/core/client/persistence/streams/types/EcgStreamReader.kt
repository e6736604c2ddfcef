/*
 * Reads ECG samples back from a stream in a folder, decoding the header with EcgStreamHeader's
 * serializer. Each sample is one float per channel, so the header's channel count sets both the
 * sample width and the size of the FloatArray filled on each read.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.shared.all.models.EcgLeadData

class EcgStreamReader(
    folder: File,
    name: StreamId
) : DataStreamReader<EcgStreamHeader, EcgLeadData>(folder, name, EcgStreamHeader.serializer()) {

    override val headerType: Int
        get() = StreamDataType.ECG_STREAM.headerTypeId

    override val numChannels: Int
        get() = (header as EcgStreamHeader).channels
    /**
     * With 4-byte floats, 8 channels give a 32-byte sample.
     */
    override val sampleSize: Int
        get() = (header as EcgStreamHeader).channels * 4 // Bytes per float

    /**
     * Fills a new array sized to the channel count for each sample.
     */
    override fun readSample(): EcgLeadData =
        EcgLeadData(data = FloatArray((header as EcgStreamHeader).channels).also {
            reader.readFloats(it)
        })

    override fun sampleToChannel(sample: EcgLeadData, channelIndex: Int): Float =
        sample[channelIndex]

}
