/*
 * Reads NIBP-for-delta-PP float streams by reusing FloatStreamReader and supplying only this
 * header's serializer and its type id.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId
import vet.inpulse.core.client.persistence.streams.internal.FloatStreamReader
import vet.inpulse.core.models.model.StreamDataType

class NibpForDeltaPpStreamReader(
	folder: File,
	name: StreamId
) : FloatStreamReader<NibpForDeltaPpStreamHeader>(
	folder,
	name,
	NibpForDeltaPpStreamHeader.serializer()
) {
	/**
	 * Read from the enum's headerTypeId rather than written as a literal, so it tracks that value.
	 */
	override val headerType: Int
		get() = StreamDataType.NIBP_FOR_DELTA_PP_STREAM.headerTypeId
}
