/*
 * Binds BaseDataStreamWriter to Float samples stored in a FloatArray and passes the header,
 * serializer and piece cap on to it. The overrides fetch a sample by index, write it with
 * sink.writeFloat and report the array length.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import kotlinx.serialization.KSerializer
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

abstract class FloatStreamWriter<Header : StreamHeader>(
    folder: File,
    name: StreamId,
    header: Header,
    serializer: KSerializer<Header>,
    maxPieceSizeBytes: Long = 2097152L,
) :
    BaseDataStreamWriter<Header, Float, FloatArray>(
        folder,
        name,
        header,
        serializer,
        maxPieceSizeBytes
    ) {

    override fun getSampleFromCollection(collection: FloatArray, index: Int): Float = collection[index]

    override fun writeSampleToSink(sample: Float, sink: BufferedSink) {
        sink.writeFloat(sample)
    }

    override fun getCollectionSize(collection: FloatArray): Int = collection.size
}
