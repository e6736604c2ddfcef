/*
 * One reading: an integer value and its float time on the graph.
 */
package vet.inpulse.android.customviews.graph

data class FcMeasurement(val value: Int, val time: Float)
