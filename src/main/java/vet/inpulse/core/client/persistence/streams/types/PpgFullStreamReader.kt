/*
 * Decodes full PPG samples from streams with a PpgStreamHeader. readSample takes four ints and
 * then seven bytes from reader, in the same order that PpgFullStreamWriter writes them, so the two
 * files must change together. Only the four int readings are exposed as float channels.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.PpgFullSample
import vet.inpulse.core.client.persistence.streams.internal.DataStreamReader
import vet.inpulse.core.models.model.StreamDataType

class PpgFullStreamReader(folder: File, name: StreamId): DataStreamReader<PpgStreamHeader, PpgFullSample>(folder, name, PpgStreamHeader.serializer()) {
    /**
     * The read order must match writeSampleToSink exactly, because any mismatch shifts every field
     * that follows it.
     */
    override fun readSample(): PpgFullSample {
        return PpgFullSample(
            red = reader.readInt(),
            redLight = reader.readInt(),
            infrared = reader.readInt(),
            infraredLight = reader.readInt(),
            gainRed1 = reader.readByte().toInt(),
            gainRed2 = reader.readByte().toInt(),
            ledRed = reader.readByte().toInt(),
            gainIR1 = reader.readByte().toInt(),
            gainIR2 = reader.readByte().toInt(),
            ledIR = reader.readByte().toInt(),
            ambdac = reader.readByte().toInt()
        )
    }

    /**
     * Channels 0 to 3 are the int readings. The gain, LED and ambient bytes have no channel, and
     * any other index throws.
     */
    override fun sampleToChannel(sample: PpgFullSample, channelIndex: Int): Float {
        return when(channelIndex) {
            0 -> sample.red
            1 -> sample.redLight
            2 -> sample.infrared
            3 -> sample.infraredLight
            else -> throw IllegalArgumentException("Channel does not exist")
        }.toFloat()
    }

    /**
     * Uses the PPG_STREAM id.
     */
    override val headerType: Int
        get() = StreamDataType.PPG_STREAM.headerTypeId

    override val numChannels: Int
        get() = 4

    /**
     * Four 4-byte ints plus seven 1-byte fields: 16 + 7 = 23 bytes per sample.
     */
    override val sampleSize: Int
        get() = 23
}
