package vet.inpulse.core.signalprocessing.nibp

import vet.inpulse.core.models.model.NibpOscillometryData
import vet.inpulse.core.signalprocessing.math_utils.lowPassSignal

/**
 * The envelope joins the beat maxima of the oscillometry (the largest positive value within a third
 * of a second either side) by straight lines; the rough envelope is its 0.5 Hz low pass.
 */
class SimpleNibpCalculator(samplingFrequency: Int) : NibpCalculator(samplingFrequency) {
    override fun NibpOscillometryData.calculateEnvelopes() {
        val radius = samplingFrequency / 3
        val peaks = oscillometry.indices.filter { i ->
            oscillometry[i] > 0 && (maxOf(0, i - radius)..minOf(oscillometry.lastIndex, i + radius))
                .all { oscillometry[it] < oscillometry[i] || it >= i && oscillometry[it] == oscillometry[i] }
        }
        if (peaks.isEmpty()) return
        for (i in envelope.indices) {
            val next = peaks.indexOfFirst { it >= i }
            envelope[i] = when (next) {
                -1 -> oscillometry[peaks.last()]
                0 -> oscillometry[peaks.first()]
                else -> {
                    val (a, b) = peaks[next - 1] to peaks[next]
                    oscillometry[a] + (oscillometry[b] - oscillometry[a]) * (i - a) / (b - a)
                }
            }
        }
        lowPassSignal(envelope, roughEnvelope, samplingFrequency, 0.5f, 2)
    }
}
