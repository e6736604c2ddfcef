/*
 * Immutable reading with a timestamp, Float values t1 and t2, and optional v1 and v2 that default
 * to zero.
 */
package vet.inpulse.core.models.streams

data class TempSample(
    val timestamp: Long,
    val t1: Float,
    val t2: Float,
    val v1: Float = 0f,
    val v2: Float = 0f
)
