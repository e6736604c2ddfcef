/*
 * Reads ECG pulse streams through the generic LongStreamReader, which gets the header serializer
 * and this stream type's header type id.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import java.io.IOException
import vet.inpulse.core.client.persistence.streams.internal.LongStreamReader
import vet.inpulse.core.models.model.StreamDataType

class EcgPulseStreamReader @Throws(IOException::class) constructor(folder: File, name: StreamId) :
    LongStreamReader<EcgPulseStreamHeader>(folder, name, EcgPulseStreamHeader.serializer()) {

    override val headerType: Int
        get() = StreamDataType.ECG_PULSE_STREAM.headerTypeId

}
