package vet.inpulse.shared.all.utils

import kotlin.math.ceil
import kotlin.math.floor

/**
 * @param step The bin width
 * @param minValue Bottom border
 * @param maxValue Top border
 * @return mapping from range to amount of entries in this range
 */
fun List<Float>.histogram(step: Float, minValue: Float = this.minOrNull()!!, maxValue: Float = this.maxOrNull()!!): HistogramData {
    // E.g. min 0, max 10, step 3 gives ceil(3.33) = 4 bins, the last ending at 12.
    val rangeAmount = ceil((maxValue - minValue) / step).toInt().coerceAtLeast(1)
    val ranges = (0 until rangeAmount).map {
        ClosedFloatRange(it * step + minValue, (it + 1) * step + minValue)
    }
    val initialData = ranges.associateWithTo(mutableMapOf()) { 0 }
    // Values outside the bounds are clamped into the first or last bin, so none are dropped.
    val rawData = groupingBy { ranges[floor((it - minValue) / step).toInt().coerceIn(0, ranges.lastIndex)] }.eachCountTo(initialData)
    val sortedRawData = rawData.toSortedMap { o1, o2 -> o1.start.compareTo(o2.start) }
    return HistogramData(sortedRawData)
}
