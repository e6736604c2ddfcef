/*
 * Float list arithmetic helpers for calibration code; they do not guard against lists that are too
 * short.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

/**
 * reduce throws on an empty list.
 */
internal fun List<Float>.product(): Float = reduce { acc, v -> acc * v }
/**
 * Needs at least two elements; with one, the index is -1 and the access throws.
 */
internal fun List<Float>.beforeLast(): Float = this[lastIndex - 1]

private inline fun <T> Iterable<T>.sumOf(selector: (T) -> Float): Float {
    var sum = 0f
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
