/*
 * Writes PPG samples to a stream in a folder, passing the header, its serializer and a piece size
 * limit to the base writer.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter
import vet.inpulse.core.models.streams.PpgSample

class PpgStreamWriter(
    header: PpgStreamHeader,
    folder: File,
    name: StreamId,
    maxPieceSizeBytes: Long = 2 * 1024 * 1024,
) : DataStreamWriter<PpgStreamHeader, PpgSample>(folder, name, header, PpgStreamHeader.serializer(), maxPieceSizeBytes) {
    override fun writeSampleToSink(
        sample: PpgSample,
        sink: BufferedSink,
    ) {
        // Writes the whole backing array, which the reader reads back as two floats.
        sink.writeFloats(sample.array)
    }
}
