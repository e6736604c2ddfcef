package vet.inpulse.core.signalprocessing.nibp.internal

/**
 * The systolic ratio ks of the envelope for a mean pressure, interpolated linearly between the
 * given (mean pressure, ks) points and held at the end values outside them.
 */
class KsCalculator(vararg points: Pair<Float, Float>) {
    private val points = points.sortedBy { it.first }

    fun calculateKs(meanPressure: Float): Float {
        val upper = points.indexOfFirst { it.first >= meanPressure }
        if (upper <= 0) return if (upper == 0) points.first().second else points.last().second
        val (p0, k0) = points[upper - 1]
        val (p1, k1) = points[upper]
        return k0 + (k1 - k0) * (meanPressure - p0) / (p1 - p0)
    }
}
