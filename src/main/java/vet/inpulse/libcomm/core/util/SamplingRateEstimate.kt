/*
 * Pairs a sampling-rate estimate with a Long epoch stamp.
 */
package vet.inpulse.libcomm.core.util

data class SamplingRateEstimate(val estimateValue: Float, val estimateEpoch: Long)
