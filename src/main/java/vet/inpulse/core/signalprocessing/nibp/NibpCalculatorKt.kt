/*
 * Rescales the whole envelope so that its value at the mean index equals the largest oscillogram
 * sample within 300 samples on either side; a peak of 4 over an envelope of 2 doubles every value.
 */
@file:JvmName("NibpCalculatorKt")

package vet.inpulse.core.signalprocessing.nibp

import vet.inpulse.core.models.model.NibpCalculatorOutput

fun NibpCalculatorOutput.Success.withNormalizedEnvelope(): NibpCalculatorOutput.Success {
    val meanIndex = bloodPressureIndexes.mean.index
    val maxRadius = 300

    val left = (meanIndex - maxRadius).coerceAtLeast(0)
    val right = (meanIndex + maxRadius).coerceAtMost(oscillometry.size)

    val maxOsc = oscillometry.subList(left, right).maxOrNull()!!

    val ratio = maxOsc / envelope[meanIndex]

    val normalizedEnv = envelope.map { it * ratio }

    return copy(envelope = normalizedEnv)
}
