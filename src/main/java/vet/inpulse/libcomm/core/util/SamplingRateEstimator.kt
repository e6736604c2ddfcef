/*
 * Estimates a sampling rate from numbered sample batches and publishes it as a nullable StateFlow.
 */
package vet.inpulse.libcomm.core.util

import kotlinx.coroutines.flow.StateFlow

interface SamplingRateEstimator {
    fun reset()
    fun update(idOfFirstSample: Int, numSamples: Int)
    val estimatedSamplingRate: StateFlow<SamplingRateEstimate?>
}
