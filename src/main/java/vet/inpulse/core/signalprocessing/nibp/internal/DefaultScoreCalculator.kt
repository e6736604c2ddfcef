/*
 * Slides a template envelope along a longer envelope in steps of stride samples and returns one
 * score per window position, the r of a regression fitted over each window.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import vet.inpulse.core.signalprocessing.math_utils.SimpleRegression

/**
 * The number of windows is (extended size minus template size) / stride, truncated. For example,
 * sizes 100 and 40 with stride 5 give 12 scores at offsets 0 to 55.
 */
internal val DEFAULT_CALCULATOR: (FloatArray, FloatArray, Int) -> DoubleArray =
    { extendedEnvelope, theoreticalEnvelope, stride ->
        fun calculateCurrentScore(
            theoreticalEnvelope: FloatArray,
            signal: FloatArray,
            offset: Int,
        ): Double {
            val simpleRegression = SimpleRegression()
            for (i in theoreticalEnvelope.indices) {
                simpleRegression.addData(
                    signal[i + offset].toDouble(),
                    theoreticalEnvelope[i].toDouble()
                )
            }
            return simpleRegression.r
        }

        val scoreFullSignalNumPeaks = (extendedEnvelope.size - theoreticalEnvelope.size) / stride
        val scoreFullSignal = DoubleArray(scoreFullSignalNumPeaks)
        for (offset in scoreFullSignal.indices) {
            scoreFullSignal[offset] = calculateCurrentScore(
                theoreticalEnvelope,
                extendedEnvelope,
                offset = offset * stride,
            )
        }
        scoreFullSignal
    }
