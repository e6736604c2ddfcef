/*
 * Binds BaseDataStreamWriter to Long samples stored in a LongArray and passes the header,
 * serializer and piece cap (default 2 MiB) on to it. The overrides fetch a sample by index and
 * report the array length.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import kotlinx.serialization.KSerializer
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

abstract class LongStreamWriter<Header : StreamHeader>(
    folder: File,
    name: StreamId,
    header: Header,
    val serializer: KSerializer<Header>,
    maxPieceSizeBytes: Long = 2097152L,
) :
    BaseDataStreamWriter<Header, Long, LongArray>(
        folder,
        name,
        header,
        serializer,
        maxPieceSizeBytes
    ) {

    override fun getSampleFromCollection(collection: LongArray, index: Int): Long = collection[index]

    override fun writeSampleToSink(sample: Long, sink: BufferedSink) {
        // okio writes each Long as 8 big-endian bytes.
        sink.writeLong(sample)
    }

    override fun getCollectionSize(collection: LongArray): Int = collection.size
}
