/*
 * Estimates the slope of a deflation curve and scores how closely the curve follows a straight
 * line. calculateLinearityError fits a slope to the trimmed middle part, then sums absolute
 * deviations from a line anchored at the first kept sample. calculateLinearityScore maps that sum
 * into 0..1.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import vet.inpulse.core.signalprocessing.math_utils.indicesAsDouble
import vet.inpulse.math.leastSquaresFit

object NibpLinearityCalculator {

    fun calculateAlfaUsingSimpleDiff(deflation: FloatArray): Double {
        val numberOfFragmentsExcluded = 3
        // The range covers the middle third. For size 900 it runs 300 until 600, averaging 300
        // consecutive differences.
        val range =
            deflation.size / numberOfFragmentsExcluded until deflation.size * (numberOfFragmentsExcluded - 1) / numberOfFragmentsExcluded

        var alfa = 0.0

        range.forEach { index ->
            val leftSignalPoint = deflation[index]
            val rightSignalPoint = deflation[index - 1]
            alfa += (leftSignalPoint - rightSignalPoint)
        }

        alfa /= range.count()
        return alfa
    }

    fun calculateBestFittingAlfa(deflation: FloatArray, offsetLeft: Int, offsetRight: Int): Double {
        // mozna by dorzucic glosowanie z simpleDiff
        val xs = deflation.indicesAsDouble()
        val ys =
            deflation.asList().subList(offsetLeft, deflation.size - offsetRight).asSequence().map {
                // Values are shifted so the first kept sample is zero.
                it.toDouble() - deflation[offsetLeft]
            }
        return leastSquaresFit(xs, ys)
    }

    fun calculateLinearityScore(linearityError: Double): Double =
        when {
            linearityError < 7500 -> 1
            // A cosine taper runs from 1 at 7500 down to 0 at 20000. For example, 13750 gives
            // cos(π/4) ≈ 0.707.
            linearityError < 20000 -> cos((linearityError - 7500) / 12500 * PI / 2)
            else -> 0
        }.toDouble()

    fun calculateLinearityError(deflation: FloatArray, offsetLeft: Int = 2000, offsetRight: Int = 3000): LinearityError {

        val alfa = calculateBestFittingAlfa(deflation, offsetLeft, offsetRight)

        val linearityError = deflation
            .asList()
            .subList(offsetLeft, deflation.size - offsetRight)
            .asSequence()
            .mapIndexed { index, value ->
                abs(value - deflation[offsetLeft] - index * alfa)
            }.sum()

        return LinearityError(linearityError, alfa)
    }

    data class LinearityError(
        val error: Double,
        val idealAlfa: Double
    )
}
