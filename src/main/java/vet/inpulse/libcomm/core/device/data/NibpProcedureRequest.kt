/*
 * Holds the parameters of an NIBP procedure request, with a factory that fills in defaults and a
 * range check over its integer fields.
 */
package vet.inpulse.libcomm.core.device.data

import kotlin.ranges.IntRange

data class NibpProcedureRequest(
	val maxPressure: Int,
	val slope: Int,
	val finalCuffPressure: Int,
	val minimumCurrent: Int,
	val noCuffTime: Int,
	val controlP: Float,
	val controlI: Float,
	val controlD: Float,
) {
	/**
	 * True only when all five integer fields fall inside their inclusive companion ranges, and the
	 * three control gains are never checked. For example, create(180, 5) passes, while a slope of
	 * 2 fails VALID_SLOPE (3..20).
	 */
	fun valid(): Boolean =
		maxPressure in VALID_MAX_PRESSURE_RANGE &&
			slope in VALID_SLOPE &&
			finalCuffPressure in VALID_FINAL_CUFF_PRESSURE &&
			minimumCurrent in VALID_MINIMUM_CURRENT &&
			noCuffTime in VALID_NO_CUFF_TIME

	companion object {
		val VALID_MAX_PRESSURE_RANGE: IntRange = 0..320
		val VALID_SLOPE: IntRange = 3..20
		val VALID_FINAL_CUFF_PRESSURE: IntRange = 0..100
		val VALID_MINIMUM_CURRENT: IntRange = 5..15
		val VALID_NO_CUFF_TIME: IntRange = 0..20

		/**
		 * Passes deflationSlope through as slope, and every integer default lies inside its range.
		 */
		fun create(
			maxPressure: Int,
			deflationSlope: Int,
			finalCuffPressure: Int = 30,
			minimumCurrent: Int = 10,
			noCuffTime: Int = 4,
			controlP: Float = 0.15f,
			controlI: Float = 0.25f,
			controlD: Float = 0.13f
		): NibpProcedureRequest {
			return NibpProcedureRequest(
				maxPressure = maxPressure,
				slope = deflationSlope,
				finalCuffPressure = finalCuffPressure,
				minimumCurrent = minimumCurrent,
				noCuffTime = noCuffTime,
				controlP = controlP,
				controlI = controlI,
				controlD = controlD
			)
		}
	}
}
