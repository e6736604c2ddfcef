/*
 * Writes ECG pulse streams through the generic LongStreamWriter, which gets the header, its
 * serializer and a maximum size in bytes for each stored piece.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import java.io.IOException
import vet.inpulse.core.client.persistence.streams.internal.LongStreamWriter

class EcgPulseStreamWriter @Throws(IOException::class) constructor(
    header: EcgPulseStreamHeader,
    folder: File,
    name: StreamId,
    // 2 MiB per piece by default
    maxPieceSizeBytes: Long = 2097152L
) : LongStreamWriter<EcgPulseStreamHeader>(folder, name, header, EcgPulseStreamHeader.serializer(), maxPieceSizeBytes)
