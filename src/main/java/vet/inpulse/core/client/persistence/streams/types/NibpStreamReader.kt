/*
 * Reads NIBP streams as float samples through FloatStreamReader, decoding their headers with
 * NibpStreamHeader's serializer.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.FloatStreamReader
import vet.inpulse.core.models.model.StreamDataType

class NibpStreamReader(folder: File, name: StreamId): FloatStreamReader<NibpStreamHeader>(folder, name, NibpStreamHeader.serializer()) {
    /**
     * Uses the NIBP_STREAM id, matching the type the header reports.
     */
    override val headerType: Int
        get() = StreamDataType.NIBP_STREAM.headerTypeId
}
