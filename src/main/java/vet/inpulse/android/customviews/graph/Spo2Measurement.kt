/*
 * One reading: an integer value, drawn inside a square, and its time.
 */
package vet.inpulse.android.customviews.graph

data class Spo2Measurement(val value: Int, val time: Float)
