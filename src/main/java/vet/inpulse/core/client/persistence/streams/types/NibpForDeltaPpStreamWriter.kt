/*
 * Writes NIBP-for-delta-PP float streams by passing everything to FloatStreamWriter, along with
 * this header type's serializer.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.internal.FloatStreamWriter

/**
 * Because the serializer is fixed here, callers give only the header, folder, stream id and, if
 * needed, a piece size limit.
 */
class NibpForDeltaPpStreamWriter(
	header: NibpForDeltaPpStreamHeader,
	folder: File,
	name: StreamId,
	// 2 MiB per piece by default
	maxPieceSizeBytes: Long = 2097152L
) : FloatStreamWriter<NibpForDeltaPpStreamHeader>(
	folder = folder,
	name = name,
	header = header,
	serializer = NibpForDeltaPpStreamHeader.serializer(),
	maxPieceSizeBytes = maxPieceSizeBytes
)
