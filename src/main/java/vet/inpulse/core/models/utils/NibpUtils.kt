/*
 * Converts NIBP calculator outputs and result records into summaries, and formats pressures as
 * display text. printStatistics turns readings into floats and uses the private average and
 * variation helpers to build a "mean ± spread" string.
 */
package vet.inpulse.core.models.utils

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import vet.inpulse.core.models.model.BloodPressure
import vet.inpulse.core.models.model.BloodPressures
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.model.NibpMeasurementSummary
import vet.inpulse.core.models.model.NibpResultElement

fun NibpCalculatorOutput.Success.toSummary() = NibpMeasurementSummary(
    measurementTime = measurementTime,
    bloodPressures = bloodPressureValues,
    pulsePerMinute = pulsePerMinute
)

fun NibpResultElement.toSummary() = NibpMeasurementSummary(
    measurementTime = timestamp,
    bloodPressures = bloodPressureValues,
    pulsePerMinute = pulsePerMinute
)

private fun List<Float>.averageOrNull() = if (size == 0) null else average().toFloat()

// Half of the spread between the largest and the smallest value, rounded up
private fun List<Float>.variationOrNull() =
    if (size == 0) null
    else ceil(abs(max() - min()) / 2.0f)

fun NibpResultElement.isValid(): Boolean = bloodPressureIndexes.isValid

/**
 * Formats as systolic/diastolic (mean), e.g. "120/80 (93)".
 */
fun BloodPressures.printAsResult() = "${systolic.mmHg}/${diastolic.mmHg}" +
        " (${mean.mmHg})"


/**
 * For 120, 130 and 125 mmHg the average is 125 and the variation is ceil(10/2) = 5, giving "125 ±
 * 5 mmHg"; an empty list prints "-".
 */
fun List<BloodPressure>.printStatistics(): String {
    val tmp = map { it.mmHg.toFloat() }
    return with(StringBuilder()) {
        tmp.averageOrNull()?.let {
            val avg = it.roundToInt()
            append(avg)
            tmp.variationOrNull()?.let {
                append(" ± ", it.roundToInt())
            }
            append(" mmHg")
        } ?: run {
            append("-")
        }
        toString()
    }
}
