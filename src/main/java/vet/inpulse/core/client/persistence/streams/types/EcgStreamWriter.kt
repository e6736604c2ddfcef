/*
 * Writes ECG samples into a stream in a folder, giving the base writer the header, its serializer
 * and a piece size limit that defaults to 2 MiB (1024 * 1024 * 2).
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import okio.BufferedSink

import vet.inpulse.core.client.persistence.streams.internal.DataStreamWriter
import vet.inpulse.shared.all.models.EcgLeadData

class EcgStreamWriter(
    header: EcgStreamHeader,
    folder: File,
    name: StreamId,
    maxPieceSizeBytes: Long = 1024 * 1024 * 2
) : DataStreamWriter<EcgStreamHeader, EcgLeadData>(folder, name, header, EcgStreamHeader.serializer(), maxPieceSizeBytes) {

    override fun writeSampleToSink(sample: EcgLeadData, sink: BufferedSink) {
        // The float count comes from header.channels, which matches the per-sample width the
        // reader expects.
        sink.writeFloats(sample.data, 0, header.channels)
    }
}
