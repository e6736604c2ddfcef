package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import j9.d_2
import vet.inpulse.core.client.persistence.streams.StreamHeader

/**
 * Single-channel stream of Long samples, 8 bytes each.
 */
sealed class LongStreamReader<H : StreamHeader>(
    folder: File,
    name: String,
    serializer: d_2<*>,
) :
    BaseDataStreamReader<LongArray, Long, H>(folder, name, serializer) {

    override val numChannels: Int
        get() = 1

    override val sampleSize: Int
        get() = Long.SIZE_BYTES

    override fun readSample(): Long = reader.readLong()

    /**
     * Converting to Float loses precision for magnitudes above 2^24.
     */
    override fun sampleToChannel(sample: Long, channelIndex: Int): Float = sample.toFloat()

    override fun addSampleToCollection(sample: Long, collection: LongArray, index: Int) {
        collection[index] = sample
    }

    override fun createCollection(size: Int): LongArray = LongArray(size)

    override fun getCollectionSize(collection: LongArray): Int = collection.size
}
