/*
 * Checks the polynomial and least-squares fits on exact data, the ordering and edge handling of
 * findPeaks, and that kurtosis does not change when the data is scaled.
 */
package vet.inpulse.math

import kotlin.math.exp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MathTest {
    @Test
    fun polynomialFitsRecoverExactPoints() {
        val xs = sequenceOf(-1.0, 0.0, 1.0, 2.0, 3.0)
        // y = 2x² - 3x + 1 at five points, so the fit must return a = 2, b = -3 and c = 1.
        val poly = secondOrderPolyFit(xs, xs.map { 2 * it * it - 3 * it + 1 })
        assertArrayEquals(doubleArrayOf(2.0, -3.0, 1.0), doubleArrayOf(poly.a, poly.b, poly.c), 1e-9)
        // The first-order fit is compared by exact equality, with no tolerance.
        assertEquals(FirstOrderPoly(2.0, 1.0), firstOrderFit(xs, xs.map { 2 * it + 1 }))
        // leastSquaresFit returns one coefficient, and for y = -0.5x it must be -0.5.
        assertEquals(-0.5, leastSquaresFit(xs, xs.map { -0.5 * it }), 1e-12)
    }

    @Test
    fun findPeaksOrdersByHeightAndRefinesAPeakBesideAHigherSample() {
        // Two Gaussian bumps, of height 5 at index 30 and of height 3 at index 70; the taller one
        // is listed first.
        val bumps = DoubleArray(100) { 5 * exp(-(it - 30.0) * (it - 30.0) / 16) + 3 * exp(-(it - 70.0) * (it - 70.0) / 16) }
        assertEquals(listOf(Peak(30, 5.0), Peak(70, 3.0)), findPeaks(bumps))

        // The last sample (never a peak itself) lies above the peak at 48 within minPeakDistance / 2.
        val edge = DoubleArray(46) + doubleArrayOf(9.6, 9.9, 10.0, 9.95, 10.02)
        assertEquals(listOf(Peak(48, 10.0)), findPeaks(edge, minPeakDistance = 4))
    }

    @Test
    fun kurtosisDoesNotDependOnScale() {
        val data = doubleArrayOf(1.0, -2.0, 0.5, 3.0, -1.5, 0.0, 2.5, -0.5)
        val scaled = DoubleArray(data.size) { data[it] * 10 }
        // Multiplying by 10 scales the fourth moment and the squared variance alike by 10^4, so
        // the ratio is the same.
        assertEquals(kurtosis(data, 0, 1, data.size), kurtosis(scaled, 0, 1, scaled.size), 1e-9)
    }
}
