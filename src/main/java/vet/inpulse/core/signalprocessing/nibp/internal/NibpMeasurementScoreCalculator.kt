/*
 * Builds measurement scores for an oscillometry recording from the linearity of its deflation
 * curve plus a caller-supplied systolic flag.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import vet.inpulse.core.models.model.NibpMeasurementScores
import vet.inpulse.core.models.model.NibpOscillometryData

class NibpMeasurementScoreCalculator(val samplingFrequency: Int) {

    private val trustIndexCalculationA = 4
    private val trustIndexCalculationB = trustIndexCalculationA * -75

    fun calculateScores(
        data: NibpOscillometryData,
        systolicOutOfBounds: Boolean? = null
    ): NibpMeasurementScores {

        return NibpMeasurementScores(
            linearityScore = calculateLinearityScore(data),
            systolicOutOfBounds = systolicOutOfBounds
        )
    }

    private fun calculateLinearityScore(data: NibpOscillometryData): Double {
        // Trimming a third from each end means only the middle third is evaluated.
        val margin = data.deflation.size / 3

        val error = NibpLinearityCalculator.calculateLinearityError(
            deflation = data.deflation,
            offsetLeft = margin,
            offsetRight = margin
        ).error
        return NibpLinearityCalculator.calculateLinearityScore(error)
    }

    /**
     * The trust index is 4·(c·100) − 300, clamped to 0..100. For example, c = 0.8 gives 20, and
     * any c ≤ 0.75 gives 0.
     */
    private fun calculateTrustIndex(maxCorrelation: Float): Int =
        (trustIndexCalculationA * (maxCorrelation * 100) + trustIndexCalculationB)
            .coerceAtLeast(0f)
            .coerceAtMost(100f)
            .toInt()


    /**
     * An rsd of 0 scores 1, and larger spread decays toward 0.
     */
    private fun pulseScore(rsd: Float): Double =
        kotlin.math.exp(-rsd).toDouble()
}
