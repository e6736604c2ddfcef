/*
 * Keeps at most size recent values in a deque, dropping the oldest first; mean is summed again
 * from all held values on each read.
 */
package vet.inpulse.core.signalprocessing.filters

/** Mean of the last size values added. */
class MovingAverageFilter(private val size: Int) {
    val values = ArrayDeque<Float>(size)

    /**
     * Reads 0 before any value is added.
     */
    val mean: Float get() = if (values.isEmpty()) 0f else values.sum() / values.size

    fun add(value: Number) {
        if (values.size == size) values.removeFirst()
        values.addLast(value.toFloat())
    }

    fun addSample(value: Float): Float {
        add(value)
        return mean
    }

    fun addAndGetMean(value: Float): Float = addSample(value)

    fun clear() = values.clear()
}
