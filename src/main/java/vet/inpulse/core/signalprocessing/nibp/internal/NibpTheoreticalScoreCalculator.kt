/*
 * Pads a window of the measured envelope the same way the correlation calculator does, but
 * delegates building the score signal to an injectable function. It then maps the signal's
 * positive peaks, highest first, back to sample positions in the full envelope. Any exception
 * becomes a Failed result.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import vet.inpulse.math.findPeaks

class NibpTheoreticalScoreCalculator(
    val samplingFrequency: Int,
    private val scoreSignalBuilder: (
        FloatArray,
        FloatArray,
        step : Int,
    ) -> DoubleArray = DEFAULT_CALCULATOR
) {

    /**
     * The calculator is lazy, so it is created only when the default template is used.
     */
    private val theoreticalEnvelopeCalculator by lazy {
        TheoreticalEnvelopeCalculator(samplingFrequency)
    }

    fun calculateScoreSignal(
        envelope: FloatArray,
        theoreticalEnvelope: FloatArray = theoreticalEnvelopeCalculator.generateTheoreticalEnvelope(slope = 6f),
        leftIndex: Int = 0,
        rightIndex: Int = envelope.lastIndex,
        step: Int = 100
    ): TheoreticalScoreCalculatorResult {
        return try {
            // These indices are not clamped, so out-of-range values throw and end as Failed. The
            // default rightIndex is exclusive, which drops the last sample.
            val envelopePrefixSuffix = envelope.asList()
                .subList(leftIndex, rightIndex)

            if (theoreticalEnvelope.size > envelopePrefixSuffix.size) {
                throw IllegalArgumentException("Fail to calculate correlation between signals: Theoretical envelope is bigger than real one.")
            }

            val pumpPrefixSuffixSizePlusSignal = FloatArray(envelopePrefixSuffix.size + theoreticalEnvelope.size)

            for ((index, value) in envelopePrefixSuffix.withIndex()) {
                pumpPrefixSuffixSizePlusSignal[theoreticalEnvelope.size / 2 + index] = value
            }

            // The builder receives the padded signal, the unpadded template and the step. Its
            // output positions are read as step counts.
            val array = scoreSignalBuilder(pumpPrefixSuffixSizePlusSignal, theoreticalEnvelope, step)

            val histogram = array.findPeaks(includeEdges = true)

            val peaks = histogram
                .filter { it.value > 0 }
                .sortedByDescending { it.value }
                .map { peak -> peak.copy(index = (peak.index * step + leftIndex)) }

            if (peaks.isEmpty()) {
                throw IllegalArgumentException("Failed to calculate score between theoretical and real signals: no peak found.")
            }

            TheoreticalScoreCalculatorResult.Success(
                scoreSignal = array.asList(),
                scorePeaks = peaks
            )
        } catch (exception: Exception) {
            TheoreticalScoreCalculatorResult.Failed(exception)
        }
    }
}
