/*
 * Formats the waveform speed, gains and sampling rates, the activity's trace colors and the
 * display metrics as multi-line text. The text is built only when the object is invoked.
 */
package vet.inpulse.inmonitor.service

import android.util.DisplayMetrics

data class EcgSettingsText(
    val speed: Int,
    val ecgGain: Float,
    val ecgSamplingRate: Float,
    val ppgGain: Float,
    val ppgSamplingRate: Float,

    val activity: MonitorAcquisitionActivity,
    val displayMetrics: DisplayMetrics
) : () -> String {
    /**
     * Colors are read from the activity on each call rather than stored at construction, so two
     * calls can return different text.
     */
    override fun invoke(): String =
        """
            speed: $speed
            ecgGain: $ecgGain
            ecgSamplingRate: $ecgSamplingRate
            ppgGain: $ppgGain
            ppgSamplingRate: $ppgSamplingRate
            ecgColor: ${activity.ecgColor}
            ppgColor: ${activity.ppgColor}
            nibpColor: ${activity.nibpColor}
            capnoColor: ${activity.capnoColor}
            capnoStartColor: ${activity.capnoStartColor}
            displayMetrics: $displayMetrics
        """.trimIndent()
}
