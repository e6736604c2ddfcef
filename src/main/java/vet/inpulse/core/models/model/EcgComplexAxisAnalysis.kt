/*
 * Pairs the P and QRS axis values with the method used to compute them.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class EcgComplexAxisAnalysis(
    val method: EcgComplexAxisMethod,
    val pAxis: Float,
    val qrsAxis: Float,
)
