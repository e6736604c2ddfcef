/*
 * Models the states of a non-invasive blood pressure calculation: still calculating, failed with
 * an error, or succeeded with its signal arrays and chosen indexes. Every state carries the
 * measurement time. Only the success state is serializable, and it turns its indexes into
 * pressures by reading the deflation curve at them.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

sealed interface NibpCalculatorOutput {

    val measurementTime: Long

    data class Calculating(override val measurementTime: Long) : NibpCalculatorOutput
    data class Failed(override val measurementTime: Long, val error: Throwable): NibpCalculatorOutput

    @Serializable
    data class Success(
        override val measurementTime: Long,
        val rawBloodPressure: List<Float>,
        val startDeflationIndex: Int,
        val deflation: List<Float>,
        val oscillometry: List<Float>,
        val envelope: List<Float>,
        val calculatedBloodPressureIndexes: BloodPressureIndexes,
        val bloodPressureIndexes: BloodPressureIndexes,
        val leftTrimIndex: Int,
        val rightTrimIndex: Int,
        val pulsePerMinute: PulsePerMinute?,
        val scores: NibpMeasurementScores? = null
    ): NibpCalculatorOutput {

        /**
         * Each getter reads the deflation again on every access. An out-of-range index reads the
         * nearest end, so index 120 over 100 samples reads sample 99, and toInt truncates a value
         * such as 119.8 to 119.
         */
        val systolicPressure: BloodPressure.Systolic
            get() = BloodPressure.Systolic(findValueOnDeflation(bloodPressureIndexes.systolic))

        val meanPressure: BloodPressure.Mean
            get() = BloodPressure.Mean(findValueOnDeflation(bloodPressureIndexes.mean))

        val diastolicPressure: BloodPressure.Diastolic
            get() = BloodPressure.Diastolic(findValueOnDeflation(bloodPressureIndexes.diastolic))

        val bloodPressureValues: BloodPressures
            get() = BloodPressures(systolicPressure, meanPressure, diastolicPressure)

        // Reads the deflation value at the index, clamped into the deflation's bounds
        private fun findValueOnDeflation(index: BloodPressureIndex) = deflation[
            index.index.coerceIn(0, deflation.lastIndex)
        ].toInt()
    }


}
