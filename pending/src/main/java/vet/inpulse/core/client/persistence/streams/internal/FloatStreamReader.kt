package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import j9.d_2
import vet.inpulse.core.client.persistence.streams.StreamHeader

/**
 * Single-channel stream of Float samples, 4 bytes each.
 */
sealed class FloatStreamReader<H : StreamHeader>(
    folder: File,
    name: String,
    serializer: d_2<*>,
) :
    BaseDataStreamReader<FloatArray, Float, H>(folder, name, serializer) {

    override val numChannels: Int
        get() = 1

    /**
     * Must match the bytes readSample consumes, or sample counts and offsets drift.
     */
    override val sampleSize: Int
        get() = Float.SIZE_BYTES

    override fun readSample(): Float = reader.readFloat()

    override fun sampleToChannel(sample: Float, channelIndex: Int): Float = sample

    override fun addSampleToCollection(sample: Float, collection: FloatArray, index: Int) {
        collection[index] = sample
    }

    override fun createCollection(size: Int): FloatArray = FloatArray(size)

    override fun getCollectionSize(collection: FloatArray): Int = collection.size
}
