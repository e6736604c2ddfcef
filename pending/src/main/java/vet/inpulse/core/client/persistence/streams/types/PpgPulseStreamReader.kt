package vet.inpulse.core.client.persistence.streams.types

import java.io.File

import vet.inpulse.core.client.persistence.streams.internal.LongStreamReader
import vet.inpulse.core.models.model.StreamDataType

/**
 * Stream reader for PPG pulse data
 */
class PpgPulseStreamReader (
    folder: File,
    name: String,
) : LongStreamReader<PpgPulseStreamHeader> (
    folder,
    name,
    PpgPulseStreamHeader.serializer(),
) {
    /**
     * Returns the id of the same data type that PpgPulseStreamHeader.type reports, keeping reader
     * and header consistent.
     */
    override fun getHeaderType(): Int {
        return StreamDataType.PPG_PULSE_STREAM.headerTypeId
    }
}
