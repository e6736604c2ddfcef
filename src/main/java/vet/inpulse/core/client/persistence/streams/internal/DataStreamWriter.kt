/*
 * Specialises the base writer to take samples from an Array, leaving sample encoding to
 * subclasses.
 */
package vet.inpulse.core.client.persistence.streams.internal

import kotlinx.serialization.KSerializer
import java.io.File
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.client.persistence.streams.controller.StreamId

/**
 * Writers for stream arrays.
 */
abstract class DataStreamWriter<Header : StreamHeader, Sample>(
    folder: File,
    name: StreamId,
    header: Header,
    serializer: KSerializer<Header>,
    maxPieceSizeBytes: Long = 2097152L, // 2 MiB
) : BaseDataStreamWriter<Header, Sample, Array<Sample>>(folder, name, header, serializer, maxPieceSizeBytes) {

    override fun getCollectionSize(collection: Array<Sample>) = collection.size
    /**
     * A direct lookup, since writeSamples has already applied offset and stride. An out-of-range
     * index throws.
     */
    override fun getSampleFromCollection(collection: Array<Sample>, index: Int) = collection[index]

}
