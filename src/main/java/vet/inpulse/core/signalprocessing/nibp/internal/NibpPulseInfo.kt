/*
 * Holds pulse-detection results and converts the average into beats per minute, fs·60/average. For
 * example, fs 500 and average 250 give 120.
 */
package vet.inpulse.core.signalprocessing.nibp.internal

import kotlin.math.roundToInt
import vet.inpulse.core.models.model.PulsePerMinute
import vet.inpulse.math.Peak

data class NibpPulseInfo(
    val peaks: List<Peak>,
    val average: Float,
    val std: Float,
    val rsd: Float,
    val filteredData: FloatArray,
    val inputToFindPeaks: DoubleArray
) {

    fun pulsePerMinute(fs: Int): PulsePerMinute? =
        if (average > 0) {
            PulsePerMinute(
                value = (fs * 60 / average).roundToInt()
            )
        } else {
            null
        }
}
