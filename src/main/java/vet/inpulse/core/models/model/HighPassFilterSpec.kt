/*
 * High-pass FilterSpec holding filter order and cutoff frequency.
 */
package vet.inpulse.core.models.model

data class HighPassFilterSpec(
    val order: Int, val cutoffFrequency: Float
) : FilterSpec
