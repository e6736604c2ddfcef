/*
 * Holds a mean and standard deviation and renders them as text, either rounded to integers or to
 * one decimal place.
 */
package vet.inpulse.android.utils

import kotlin.math.roundToInt

data class MeanStdDev(val mean: Float, val standardDeviation: Float) {
    fun print(round: Boolean = true): String {
        val m = if (round) mean.roundToInt().toString() else "%.1f".format(mean)
        val s = if (round) standardDeviation.roundToInt().toString() else "%.1f".format(standardDeviation)
        return buildString {
            append(m)
            // A zero deviation prints only the mean, such as "120".
            if (standardDeviation > 0f) {
                append(" ± $s")
            }
        }
    }
}
