/*
 * Encodes SpO2 samples for DataStreamWriter, which receives the header, its serializer and the
 * piece size limit from here and calls back once per sample.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter
import vet.inpulse.core.models.streams.Spo2Sample

/**
 * The default piece limit of 2097152 bytes is 2 MiB.
 */
class Spo2StreamWriter(
    header: Spo2StreamHeader,
    folder: File,
    name: StreamId,
    maxPieceSizeBytes: Long = 2097152L
) : DataStreamWriter<Spo2StreamHeader, Spo2Sample>(
        folder,
        name,
        header,
        Spo2StreamHeader.serializer(),
        maxPieceSizeBytes
    ) {
    /**
     * Each record is 8 bytes of timestamp then 4 of float, 12 in total, the size Spo2StreamReader
     * expects.
     */
    override fun writeSampleToSink(sample: Spo2Sample, sink: BufferedSink) {
        sink.writeLong(sample.timestamp)
        sink.writeFloat(sample.value)
    }
}
