/*
 * Binds BaseDataStreamReader to Long samples collected in a LongArray, for single-channel streams.
 * The base class drives the reading. These overrides tell it that each sample is Long.SIZE_BYTES
 * (8) bytes and is read with reader.readLong, and how to allocate, fill and measure the array.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import kotlinx.serialization.KSerializer
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

abstract class LongStreamReader<H : StreamHeader>(
    folder: File,
    name: StreamId,
    serializer: KSerializer<H>,
) :
    BaseDataStreamReader<H, Long, LongArray>(folder, name, serializer) {

    override val numChannels: Int
        get() = 1

    override val sampleSize: Int
        get() = Long.SIZE_BYTES

    override fun readSample(): Long = reader.readLong()

    /**
     * Channel values are Floats, so longs larger than 2^24 in magnitude can lose precision in this
     * conversion.
     */
    override fun sampleToChannel(sample: Long, channelIndex: Int): Float = sample.toFloat()

    override fun addSampleToCollection(sample: Long, collection: LongArray, index: Int) {
        collection[index] = sample
    }

    override fun createCollection(size: Int): LongArray = LongArray(size)

    override fun getCollectionSize(collection: LongArray): Int = collection.size
}
