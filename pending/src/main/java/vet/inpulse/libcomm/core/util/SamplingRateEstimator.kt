package vet.inpulse.libcomm.core.util

import y8.n0_2

interface SamplingRateEstimator {
    fun reset()
    /**
     * Samples arrive as a block: id of the first plus a count.
     */
    fun update(idOfFirstSample: Int, numSamples: Int)
    val estimatedSamplingRate: n0_2
}
