/*
 * Groups one LED command: a colour, how to reach it, an effect and repeat settings.
 */
package vet.inpulse.libcomm.core.util

data class RgbLedCmd(
    val color: RgbColor,
    val transition: RgbTransition,
    val transitionTimeMs: Int,
    val effect: RgbEffect,
    val effectPeriodMs: Int,
    val repeat: Boolean,
    val repeatTimes: Int,
)
