/*
 * Holds raw pressure samples, the index where deflation starts, and the deflation, oscillometry
 * and envelope arrays.
 */
package vet.inpulse.core.models.model

data class NibpOscillometryData(
    val rawBloodPressure: List<Float>,
    val startDeflationIndex: Int,
    val deflation: FloatArray,
    val oscillometry: FloatArray,
    val roughEnvelope: FloatArray,
    val envelope: FloatArray,
)
