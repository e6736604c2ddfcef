/*
 * One reading: systolic, diastolic and average values with a float time.
 */
package vet.inpulse.android.customviews.graph

data class BpMeasurement(val systolic: Int, val diastolic: Int, val avg: Int, val time: Float)
