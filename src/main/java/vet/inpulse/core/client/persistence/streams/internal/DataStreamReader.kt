/*
 * Specialises the base reader to collect samples into an ArrayList, leaving sample decoding to
 * subclasses.
 */
package vet.inpulse.core.client.persistence.streams.internal

import kotlinx.serialization.KSerializer
import java.io.File
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

/**
 * Readers that collect samples into a list.
 */
abstract class DataStreamReader<H : StreamHeader, S : Any>(
    folder: File,
    name: StreamId,
    serializer: KSerializer<H>,
) : BaseDataStreamReader<H, S, MutableList<S>>(folder, name, serializer) {

    override fun addSampleToCollection(sample: S, collection: MutableList<S>, index: Int) {
        // readAll passes indices 0, 1, 2 and so on in order, so this insert acts as an append. An
        // index past the list size would throw.
        collection.add(index, sample)
    }

    override fun createCollection(size: Int): MutableList<S> = ArrayList<S>(size)

    override fun getCollectionSize(collection: MutableList<S>) = collection.size


}
