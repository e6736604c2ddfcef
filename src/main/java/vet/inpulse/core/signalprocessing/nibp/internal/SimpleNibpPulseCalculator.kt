/*
 * Finds pulse peaks in one window of an oscillometry trace and summarises their spacing. The trace
 * is low-pass filtered, the window is copied with negatives clipped to zero, and the peaks are
 * found and ordered by position. The index deltas between those peaks then give the mean, standard
 * deviation and coefficient of variation.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import vet.inpulse.core.signalprocessing.math_utils.getDeltas
import vet.inpulse.core.signalprocessing.math_utils.lowPassSignal
import vet.inpulse.math.findPeaks
import vet.inpulse.math.stddev

class SimpleNibpPulseCalculator(private val fs: Int) : NibpPulseCalculator {
    override fun calculatePulsePeaks(
        oscillometryData: FloatArray, offset: Int, length: Int
    ): NibpPulseInfo {
        // Filtering runs over the full trace rather than just the window, so the window reads
        // samples that are already filtered.
        val lowPassedOsc = FloatArray(oscillometryData.size)
        lowPassSignal(
            oscillometryData,
            lowPassedOsc,
            fs,
            PULSE_LOW_PASS_CUTOFF,
            PULSE_LOW_PASS_ORDER
        )
        val relevantSignal = DoubleArray(length) { index ->
            lowPassedOsc[index + offset].coerceAtLeast(0f).toDouble()
        }
        val peaks = findPeaks(
            relevantSignal,
        ).sortedBy { it.index }
        // The intervals come from sample indices, so they are counted in samples; dividing by fs
        // converts them to seconds.
        val deltas = getDeltas(peaks.map { it.index })
        val meanInterval = if (deltas.isNotEmpty()) {
            deltas.average().toFloat()
        } else {
            0f
        }
        val stddevInterval = if (deltas.isNotEmpty()) {
            stddev(deltas.map { it.toFloat() }.toFloatArray())
        } else {
            0f
        }
        // For example, a mean of 50 and a standard deviation of 5 give 0.1.
        val coefficientOfVariation = if (deltas.isNotEmpty()) {
            stddevInterval / meanInterval
        } else {
            0f
        }
        return NibpPulseInfo(
            peaks, meanInterval, stddevInterval, coefficientOfVariation, lowPassedOsc, relevantSignal
        )
    }

    companion object {
        const val PULSE_LOW_PASS_CUTOFF = 1.6f
        const val PULSE_LOW_PASS_ORDER = 2
    }
}
