/*
 * Holds optional quality scores for one NIBP measurement; every field defaults to null, so
 * decoding accepts input that lacks any of them.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class NibpMeasurementScores(
    val linearityScore: Double? = null,
    val systolicOutOfBounds: Boolean? = null,
    val pulseScore: Double? = null,
    val crestFactorScore: Double? = null,
    val correlationScore: Double? = null,
    val overall: Double? = null,
)
