/*
 * Holds the count per bin and lazily derives the total and each bin's share; if every count is
 * zero, each share is NaN.
 */
package vet.inpulse.shared.all.utils

class HistogramData(val absoluteData: Map<ClosedFloatRange, Int>) {
    val totalElements by lazy { absoluteData.values.sum() }
    val relativeData by lazy { absoluteData.map { (rng, num) -> rng to (num.toDouble() / totalElements) }.toMap() }
}
