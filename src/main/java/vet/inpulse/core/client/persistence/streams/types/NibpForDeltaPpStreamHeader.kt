/*
 * Describes a NIBP-for-delta-PP stream header: device info, the user's delta PP and observation
 * text, header and core versions, a sampling rate, and created/modified times that default to the
 * moment of construction.
 */
package vet.inpulse.core.client.persistence.streams.types

import kotlinx.serialization.Serializable
import vet.inpulse.core.client.persistence.streams.InPulseDeviceInfo
import vet.inpulse.core.client.persistence.streams.StreamHeader
import vet.inpulse.core.models.model.StreamDataType

@Serializable
data class NibpForDeltaPpStreamHeader(
	override val device: InPulseDeviceInfo,
	val userDeltaPp: String,
	val userObs: String,
	override val headerVersion: Int = 1,
	override val created: Long = System.currentTimeMillis(),
	override var modified: Long = System.currentTimeMillis(),
	override val coreVersion: String = "13.0.0",
	val samplingRate: Int = 600,
) : StreamHeader {
	/**
	 * Having no backing field, this is left out of serialization and always reports
	 * NIBP_FOR_DELTA_PP_STREAM.
	 */
	override val type: StreamDataType
		get() = StreamDataType.NIBP_FOR_DELTA_PP_STREAM
}
