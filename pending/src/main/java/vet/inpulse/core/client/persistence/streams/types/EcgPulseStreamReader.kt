package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import java.io.IOException
import vet.inpulse.core.client.persistence.streams.internal.LongStreamReader
import vet.inpulse.core.models.model.StreamDataType

class EcgPulseStreamReader @Throws(IOException::class) private constructor(folder: File, name: String) :
    LongStreamReader<EcgPulseStreamHeader>(folder, name, EcgPulseStreamHeader.serializer(), null) {

    /**
     * Returns the same stream type's id that the header class reports, so the two stay consistent.
     */
    override fun getHeaderType(): Int {
        return StreamDataType.ECG_PULSE_STREAM.headerTypeId
    }

}
