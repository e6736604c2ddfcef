/*
 * Outcome of a theoretical score calculation: either the score signal with its peaks, or the
 * exception that stopped it.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import vet.inpulse.math.Peak

sealed class TheoreticalScoreCalculatorResult {
    data class Success(
        val scoreSignal: List<Double>,
        val scorePeaks: List<Peak>,
    ) : TheoreticalScoreCalculatorResult()

    data class Failed(
        val error: Exception,
    ) : TheoreticalScoreCalculatorResult()
}
