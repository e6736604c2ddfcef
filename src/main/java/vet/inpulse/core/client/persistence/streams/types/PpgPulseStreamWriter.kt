package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.LongStreamWriter

/**
 * Stream Writer for recording PPG pulse data
 */
class PpgPulseStreamWriter (

    header: PpgPulseStreamHeader,
    folder: File,
    name: StreamId,
    maxPieceSizeBytes: Long = 2 * 1024 * 1024L // 2MB
) : LongStreamWriter<PpgPulseStreamHeader>(
    folder,
    name,
    header,
    PpgPulseStreamHeader.serializer(),
    maxPieceSizeBytes
) {

}
