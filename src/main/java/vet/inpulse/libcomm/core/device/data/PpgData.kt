/*
 * Holds one PPG sample, with processed red and infrared values, optional raw readings and mutable
 * calibrationInfo.
 */
package vet.inpulse.libcomm.core.device.data

data class PpgData(
	val sampleId: Int,

	val red: Float,
	val infrared: Float,

	val status: PpgSampleStatus,
	val redRaw: Int?,
	val infraredRaw: Int?,
	val redLightRaw: Int?,
	val infraredLightRaw: Int?,
	var calibrationInfo: PpgState?,
	val timestamp: Long
)
