/*
 * Slides a theoretical envelope template across a window of a measured envelope in fixed steps,
 * records the correlation at each offset, and reports the offset with the highest positive
 * correlation peak. The window is zero-padded so the template can overlap its edges. Peaks come
 * from findPeaks, and any exception becomes a Failed result. adjustCorrelationScore separately
 * lowers a best correlation by a runner-up, weighted by how far apart the two offsets lie, then
 * squashes the result through a sigmoid.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.pow
import vet.inpulse.core.signalprocessing.math_utils.correlation
import vet.inpulse.math.findPeaks

class NibpCorrelationCalculator(val samplingFrequency: Int) {

    private val envelopeCalculator = TheoreticalEnvelopeCalculator(samplingFrequency)

    fun calculateCorrelationWithTheoreticalEnvelope(
        envelope: FloatArray,
        slope: Float,
        leftIndex: Int,
        rightIndex: Int,
        correlationStep: Int = 100,
        theoreticalEnvelope: FloatArray = envelopeCalculator.generateTheoreticalEnvelope(slope)
    ): CorrelationResult {
        return try {
            // Both bounds are clamped, so subList never throws on out-of-range indices. A
            // rightIndex below leftIndex gives an empty window.
            val fromIndex = leftIndex.coerceIn(0, envelope.size)
            val envelopePrefixSuffix = envelope.asList()
                .subList(fromIndex, rightIndex.coerceIn(fromIndex, envelope.size))

            if (theoreticalEnvelope.size > envelopePrefixSuffix.size) {
                throw IllegalArgumentException("Fail to calculate correlation between signals: Theoretical envelope is bigger than real one.")
            }

            // The window starts at template.size / 2 and the rest stays zero. For example, with a
            // 400-sample template and a 1000-sample window the buffer has 1400 samples and the
            // window fills 200..1199.
            val pumpPrefixSuffixSizePlusSignal = FloatArray(envelopePrefixSuffix.size + theoreticalEnvelope.size)

            for ((index, value) in envelopePrefixSuffix.withIndex()) {
                pumpPrefixSuffixSizePlusSignal[theoreticalEnvelope.size / 2 + index] = value
            }

            val theoreticalEnvelopePadding = FloatArray(envelopePrefixSuffix.size + theoreticalEnvelope.size)

            // There is one offset per whole step. A 1000-sample window with step 100 gives 10
            // offsets, shifting the template to 0, 100, …, 900. A window shorter than the step
            // gives no offsets and ends as Failed.
            val array = DoubleArray(envelopePrefixSuffix.size / correlationStep)
            for (index in 0 until envelopePrefixSuffix.size / correlationStep) {
                // Clearing is needed because the previous iteration's template copy would
                // otherwise stay in the buffer.
                theoreticalEnvelopePadding.fill(0f)
                System.arraycopy(theoreticalEnvelope, 0, theoreticalEnvelopePadding, index * correlationStep, theoreticalEnvelope.size)
                val correlation = correlation(
                    pumpPrefixSuffixSizePlusSignal,
                    0,
                    theoreticalEnvelopePadding,
                    0,
                    pumpPrefixSuffixSizePlusSignal.size
                )
                array[index] = correlation
            }

            val histogram = array.findPeaks(includeEdges = true)

            val peaks = histogram
                .filter { it.value > 0 }
                .sortedByDescending { it.value }

            if (peaks.isEmpty()) throw IllegalArgumentException("Failed to calculate correlation between theoretical signal and real one - no correlation peak found.")

            // This index counts correlation steps, not samples.
            val rightSystolicVAlue = peaks.first().index
            CorrelationResult.Success(
                correlations = array.asList(),
                rightIndex = rightSystolicVAlue
            )
        } catch (exception: Exception) {
            CorrelationResult.Failed(exception)
        }
    }

    /**
     * The sigmoid is centred at 0.3 with slope 12, so an input of 0.3 maps to 0.5.
     */
    private fun finalAdjustment(partialAdjusted: Double): Double =
        sigmoid(partialAdjusted, .3, 12.0)
            .coerceAtLeast(0.0)

    /**
     * translation - point of inflection, where sigmoid(translation)=0.5
     * slope - how strong is decrease, like 10 is pretty fast decrease, and 0.1 is kinda slow
     */
    fun sigmoid(
        x: Double,
        translation: Double = 1.0,
        slope: Double = 1.0
    ): Double =
        1.0 / (1 + exp(-slope * (x - translation)))

    internal fun adjustCorrelationScore(
        maxCorrelation: Double,
        maxIndex: Int,
        secondHighest: Double,
        secondIndex: Int,
        correlationStep: Int,
    ): Double {
        val distanceInSamples = abs(maxIndex - secondIndex) * correlationStep

        // The factor is 1 when the peaks coincide and falls quadratically to 0 at 1800 samples. It
        // then rises linearly back to 1 at 8000 samples.
        val secondHighestFactor =
            if (distanceInSamples < 1800) {
                (distanceInSamples - 1800).toDouble().pow(2) / 1800.0.pow(2)
            } else if (distanceInSamples < 8000) {
                (distanceInSamples - 1800).toDouble() / 6200
            } else {
                1.0
            }
        // For example, take max 0.8 and second 0.6 with a distance of 1800 samples, so the factor
        // is 0. The input is 0.8 − 0.06 = 0.74, and sigmoid(0.74) ≈ 0.995.
        return finalAdjustment(maxCorrelation - (1 - secondHighestFactor) * .1 * secondHighest)
    }
}
