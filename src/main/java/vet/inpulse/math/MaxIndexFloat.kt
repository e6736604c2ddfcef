/*
 * Immutable data class pairing a Float maxValue with an Int index.
 */
package vet.inpulse.math

data class MaxIndexFloat(val maxValue: Float, val index: Int)
