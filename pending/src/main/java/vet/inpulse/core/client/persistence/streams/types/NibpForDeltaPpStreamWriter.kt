package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.internal.FloatStreamWriter

/**
 * The header is passed as headerData and encoded with the same serializer the reader decodes with.
 */
class NibpForDeltaPpStreamWriter(
	header: NibpForDeltaPpStreamHeader,
	folder: File,
	name: String,
	// 2 MiB per piece by default
	maxPieceSizeBytes: Long = 2097152L
) : FloatStreamWriter<NibpForDeltaPpStreamHeader>(
	folder = folder,
	name = name,
	headerData = header,
	headerSerializer = NibpForDeltaPpStreamHeader.serializer(),
	maxPieceSizeBytes = maxPieceSizeBytes
)
