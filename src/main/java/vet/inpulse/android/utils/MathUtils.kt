/*
 * Reduces blood-pressure readings to a mean and standard deviation for each component, after
 * mapping each reading to its mmHg value.
 */
package vet.inpulse.android.utils

import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.math.mean
import vet.inpulse.math.stddev

fun List<BloodPressures>.calculateStatistics(): BloodPressureStats {
    return BloodPressureStats(
        systolic = map { it.systolic }.stats(),
        mean = map { it.mean }.stats(),
        diastolic = map { it.diastolic }.stats(),
    )
}

fun List<Int>.meanStdDev(): MeanStdDev {
    // Empty input yields 0 ± 0 instead of calling mean on an empty array.
    if (isEmpty())
        return MeanStdDev(0f, 0f)

    val data = map { it.toFloat() }.toFloatArray()
    val mean = mean(data)
    // A single sample has no spread, so the deviation is set to 0 without calling stddev.
    val stddev = if (data.size > 1) stddev(data) else 0f
    return MeanStdDev(mean, stddev)
}

fun List<BloodPressure>.stats(): MeanStdDev = map { it.mmHg }.meanStdDev()
