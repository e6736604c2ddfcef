/*
 * Writes CapnoSample records to a stream folder through DataStreamWriter, which receives the
 * header, its serializer and a piece size limit that defaults to 2 * 1024 * 1024 = 2,097,152
 * bytes.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import okio.BufferedSink

import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter
import vet.inpulse.core.models.streams.CapnoSample

class CapnoStreamWriter(
    header: CapnoStreamHeader,
    folder: File,
    name: StreamId,
    maxPieceSizeBytes: Long = 2 * 1024 * 1024,
) : DataStreamWriter<CapnoStreamHeader, CapnoSample>(
    folder,
    name,
    header,
    CapnoStreamHeader.serializer(),
    maxPieceSizeBytes
) {

    /**
     * Each sample takes 20 bytes (one long and three ints), and the field order must match
     * CapnoStreamReader.readSample.
     */
    override fun writeSampleToSink(
        sample: CapnoSample,
        sink: BufferedSink
    ) {
        sink.writeLong(sample.timestamp)
        sink.writeInt(sample.inspiredCO2)
        sink.writeInt(sample.etCO2)
        sink.writeInt(sample.respRate)
    }
}
