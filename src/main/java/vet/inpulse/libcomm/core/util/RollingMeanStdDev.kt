/*
 * Keeps the last windowSize values and recomputes their mean and population standard deviation on
 * each addData call. reset empties the window and zeroes both figures.
 */
package vet.inpulse.libcomm.core.util

import kotlin.math.pow
import kotlin.math.sqrt

class RollingMeanStdDev(private val windowSize: Int = 5) {
    private val data = ArrayDeque<Double>()
    private var _mean = 0.0
    private var _stdDev = 0.0

    val mean: Double
        get() = _mean

    private fun updateMean() {
        val size = data.size
        if (size == 0) {
            _mean = 0.0
        } else {
            val sum = data.sum()
            _mean = sum / size
        }
    }

    private fun updateStdDev() {
        val size = data.size
        val mean = _mean
        var sum = 0.0
        data.forEach { sum += (it - mean).pow(2) }
        // Divides by size rather than size minus one, so a single value gives 0.
        _stdDev = sqrt(sum / size)
    }

    fun addData(value: Double) {
        // With windowSize 5 and 5 values stored, this is 0, so one oldest value is dropped before
        // appending.
        val numToRemove = windowSize - data.size
        if (numToRemove <= 0) {
            repeat(numToRemove + 1) {
                data.removeFirst()
            }
        }
        data.addLast(value)
        updateMean()
        updateStdDev()
    }

    val size: Int
        get() = data.size

    val stdDev: Double
        get() = _stdDev

    fun reset() {
        data.clear()
        _mean = 0.0
        _stdDev = 0.0
    }
}
