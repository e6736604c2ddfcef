package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import kotlin.math.abs
import vet.inpulse.libcomm.core.device.data.PpgData

/**
 * Tells whether the PPG front end is saturated: over the last second of samples, more than half
 * carry a raw red or infrared reading within 5 % of the 22-bit full scale.
 */
internal class PpgSaturationDetector(samplingRate: Int) {
    private val windowSize = samplingRate.coerceAtLeast(1)
    private val window = ArrayDeque<Boolean>(windowSize + 1)
    private var saturatedSamples = 0

    fun addSample(sample: PpgData) {
        val saturated = listOfNotNull(sample.redRaw, sample.infraredRaw).any { abs(it) >= SATURATION_LEVEL }
        window.addLast(saturated)
        if (saturated) saturatedSamples++
        if (window.size > windowSize && window.removeFirst()) saturatedSamples--
    }

    fun isSaturated() = saturatedSamples * 2 > windowSize

    private companion object {
        const val SATURATION_LEVEL = 0x1FFFFF * 95 / 100
    }
}
