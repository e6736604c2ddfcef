/*
 * Outcome of a correlation step: the correlations and a chosen index, or an exception.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

sealed class CorrelationResult {
    data class Success(val correlations: List<Double>, val rightIndex: Int) : CorrelationResult()

    data class Failed(val error: Exception) : CorrelationResult()
}
