package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import j9.d_2
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.StreamHeader

/**
 * Single-channel Long writer. The default limit of 2097152 bytes holds 262144 samples per piece.
 */
sealed class LongStreamWriter<Header : StreamHeader>(
    folder: File,
    name: String,
    header: Header,
    val serializer: d_2<*>,
    maxPieceSizeBytes: Long = 2097152L,
) :
    BaseDataStreamWriter<LongArray, Long, Header>(
        folder,
        name,
        header,
        serializer,
        maxPieceSizeBytes
    ) {

    override fun getSampleFromCollection(collection: LongArray, index: Int): Long = collection[index]

    /**
     * Must write what LongStreamReader.readSample reads back.
     */
    override fun writeSampleToSink(sample: Long, sink: BufferedSink) {
        sink.writeLong(sample)
    }

    override fun getCollectionSize(collection: LongArray): Int = collection.size
}
