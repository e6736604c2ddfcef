package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import j9.d_2
import okio.BufferedSink
import vet.inpulse.core.client.persistence.streams.StreamHeader

/**
 * Single-channel Float writer. The default limit of 2097152 bytes holds 524288 samples per piece.
 */
sealed class FloatStreamWriter<Header : StreamHeader>(
    folder: File,
    name: String,
    header: Header,
    serializer: d_2<*>,
    maxPieceSizeBytes: Long = 2097152L,
) :
    BaseDataStreamWriter<FloatArray, Float, Header>(
        folder,
        name,
        header,
        serializer,
        maxPieceSizeBytes
    ) {

    override fun getSampleFromCollection(collection: FloatArray, index: Int): Float = collection[index]

    /**
     * Must write what FloatStreamReader.readSample reads back.
     */
    override fun writeSampleToSink(sample: Float, sink: BufferedSink) {
        sink.writeFloat(sample)
    }

    override fun getCollectionSize(collection: FloatArray): Int = collection.size
}
