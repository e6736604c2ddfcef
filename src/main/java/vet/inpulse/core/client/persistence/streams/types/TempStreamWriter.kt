/*
 * Writes temperature samples through the shared writer base, which receives the header, its
 * serializer and a per-piece size limit. This class only encodes the fields of each sample.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import okio.BufferedSink

import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter
import vet.inpulse.core.models.streams.TempSample

class TempStreamWriter(
    header: TempStreamHeader,
    folder: File,
    name: StreamId,
    // 2 MiB per piece by default
    maxPieceSizeBytes: Long = 2097152L,
) :
    DataStreamWriter<TempStreamHeader, TempSample>(
        folder, name, header, TempStreamHeader.serializer(),
        maxPieceSizeBytes
    ) {

    /**
     * Writes a 16-byte record: an 8-byte timestamp and two 4-byte floats, matching
     * TempStreamReader's sampleSize and field order.
     */
    override fun writeSampleToSink(sample: TempSample, sink: BufferedSink) {
        sink.writeLong(sample.timestamp)
        sink.writeFloat(sample.t1)
        sink.writeFloat(sample.t2)
    }
}
