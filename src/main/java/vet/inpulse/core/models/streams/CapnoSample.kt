/*
 * Immutable reading holding a timestamp plus the integer values inspiredCO2, etCO2 and respRate.
 */
package vet.inpulse.core.models.streams

data class CapnoSample(
    val timestamp: Long,
    val inspiredCO2: Int,
    val etCO2: Int,
    val respRate: Int
)
