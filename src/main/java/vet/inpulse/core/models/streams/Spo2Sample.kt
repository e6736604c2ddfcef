/*
 * Immutable reading that pairs a Long timestamp with one Float value.
 */
package vet.inpulse.core.models.streams

data class Spo2Sample(
    val timestamp: Long,
    val value: Float
)
