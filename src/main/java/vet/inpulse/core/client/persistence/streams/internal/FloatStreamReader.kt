/*
 * Binds BaseDataStreamReader to Float samples collected in a FloatArray, for single-channel
 * streams. The base class drives the reading. These overrides tell it that each sample is
 * Float.SIZE_BYTES (4) bytes and is read with reader.readFloat, and how to allocate, fill and
 * measure the array.
 */
package vet.inpulse.core.client.persistence.streams.internal

import java.io.File
import kotlinx.serialization.KSerializer
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

abstract class FloatStreamReader<H : StreamHeader>(
    folder: File,
    name: StreamId,
    serializer: KSerializer<H>,
) :
    BaseDataStreamReader<H, Float, FloatArray>(folder, name, serializer) {

    override val numChannels: Int
        get() = 1

    override val sampleSize: Int
        get() = Float.SIZE_BYTES

    override fun readSample(): Float = reader.readFloat()

    /**
     * There is only one channel, so channelIndex is ignored and the sample is returned unchanged.
     */
    override fun sampleToChannel(sample: Float, channelIndex: Int): Float = sample

    override fun addSampleToCollection(sample: Float, collection: FloatArray, index: Int) {
        collection[index] = sample
    }

    override fun createCollection(size: Int): FloatArray = FloatArray(size)

    override fun getCollectionSize(collection: FloatArray): Int = collection.size
}
