/*
 * Encodes full PPG samples for streams with a PpgStreamHeader, using a default piece size of
 * 2048*1024 bytes. Each sample becomes four big-endian ints followed by seven single bytes, which
 * is the 23-byte layout PpgFullStreamReader reads back.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import okio.BufferedSink

import vet.inpulse.core.client.persistence.streams.PpgFullSample
import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter

class PpgFullStreamWriter(header: PpgStreamHeader, folder: File, name: StreamId, maxPieceSizeBytes: Long = 2048*1024) :
    DataStreamWriter<PpgStreamHeader, PpgFullSample>(folder, name, header, PpgStreamHeader.serializer(), maxPieceSizeBytes) {

    /**
     * The order of these writes defines the stored layout. writeByte keeps only the low 8 bits of
     * each gain, LED or ambient value.
     */
    override fun writeSampleToSink(sample: PpgFullSample, sink: BufferedSink) {
        // Section: PPG Data
        sink.writeInt(sample.red)
        sink.writeInt(sample.redLight)
        sink.writeInt(sample.infrared)
        sink.writeInt(sample.infraredLight)

        // Section: Offset Data
        sink.writeByte(sample.gainRed1.toInt())
        sink.writeByte(sample.gainRed2.toInt())
        sink.writeByte(sample.ledRed.toInt())
        sink.writeByte(sample.gainIR1.toInt())
        sink.writeByte(sample.gainIR2.toInt())
        sink.writeByte(sample.ledIR.toInt())
        sink.writeByte(sample.ambdac.toInt())
    }
}
