/*
 * Serializable rhythm summary: integer HRV values plus mean, minimum and maximum frequency as
 * floats.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
public data class EcgRhythmAnalysis(
    public val hrvData: List<Int>,
    public val meanFrequency: Float,
    public val minFrequency: Float,
    public val maxFrequency: Float
)
