/*
 * Holds the window size and limits used by PpgArtifactDetector.
 */
package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

data class PpgArtifactDetectorConfig(
    val bufferSize: Int,
    val productThreshold: Double,
    val sumThreshold: Float,
    val sumLimit: Float
)
