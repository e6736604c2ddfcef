/*
 * Reads PPG pulse streams by reusing LongStreamReader. It passes the folder, the stream id and the
 * serializer generated for PpgPulseStreamHeader, so stored headers decode into that class.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.LongStreamReader
import vet.inpulse.core.models.model.StreamDataType

/**
 * Stream reader for PPG pulse data
 */
class PpgPulseStreamReader (
    folder: File,
    name: StreamId,
) : LongStreamReader<PpgPulseStreamHeader> (
    folder,
    name,
    PpgPulseStreamHeader.serializer(),
) {
    /**
     * Taken from the same enum entry that PpgPulseStreamHeader reports as its type, so the two
     * stay matched.
     */
    override val headerType: Int
        get() = StreamDataType.PPG_PULSE_STREAM.headerTypeId
}
