package vet.inpulse.math

/**
 * A peak of a signal: its sample index and its value.
 */
data class Peak(val index: Int, val value: Double)
