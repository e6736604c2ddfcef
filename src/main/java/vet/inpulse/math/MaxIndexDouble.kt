/*
 * Immutable data class pairing a Double maxValue with an Int index.
 */
package vet.inpulse.math

data class MaxIndexDouble(val maxValue: Double, val index: Int)
