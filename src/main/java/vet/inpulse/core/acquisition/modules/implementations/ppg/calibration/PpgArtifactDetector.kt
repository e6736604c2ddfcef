/*
 * Flags PPG samples as artifacts by looking at how each sample differs from the previous one. Only
 * the infrared window decides, and a window that is not yet full never flags. Once it is full, a
 * sample is flagged when the window's product() and the sum of its last two deltas both pass their
 * thresholds, or when that sum alone passes sumLimit.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import kotlin.math.abs
import vet.inpulse.libcomm.core.device.data.PpgData

class PpgArtifactDetector(private val config: PpgArtifactDetectorConfig) {
    private var lastSample: PpgData? = null
    private val deltasRed = ArrayList<Float>(config.bufferSize + 1)
    private val deltasIR = ArrayList<Float>(config.bufferSize + 1)

    /**
     * Public, and they keep the last computed values, which change only when a full window is
     * evaluated.
     */
    var deltaProduct = 0.0f
    var sumLastDeltas = 0.0f

    /**
     * The first sample after construction or reset yields no delta and returns false.
     */
    fun detectArtifact(sample: PpgData): Boolean {
        val deltaInfrared = lastSample?.infrared?.let { sample.infrared - it }
        val deltaRed = lastSample?.red?.let { sample.red - it }
        lastSample = sample
        if (deltaInfrared != null && deltaRed != null) {
            deltasIR.add(deltaInfrared)
            deltasRed.add(deltaRed)
            val isArtifact = if (deltasIR.size >= config.bufferSize) {
                deltaProduct = abs(deltasIR.product())
                sumLastDeltas = abs(deltasIR.last() + deltasIR.beforeLast())
                (deltaProduct > config.productThreshold && sumLastDeltas > config.sumThreshold) || sumLastDeltas > config.sumLimit
            } else {
                false
            }
            // Trimming comes after the check, so between calls the window holds bufferSize-1
            // deltas and is full again on the next one. For example, with bufferSize 3 it
            // evaluates 3 deltas, then keeps 2.
            if (deltasIR.size >= config.bufferSize) {
                deltasIR.removeAt(0)
            }
            if (deltasRed.size > config.bufferSize) {
                deltasRed.removeAt(0)
            }
            return isArtifact
        } else {
            return false
        }
    }

    /**
     * deltaProduct and sumLastDeltas are not cleared here.
     */
    fun reset() {
        if (lastSample != null) {
            lastSample = null
            deltasIR.clear()
            deltasRed.clear()
        }
    }
}
