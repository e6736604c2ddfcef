package vet.inpulse.core.signalprocessing

import kotlin.math.abs
import kotlin.math.roundToInt
import vet.inpulse.core.acquisition.configureOnlineBaselinePpgFilter
import vet.inpulse.core.acquisition.configureOnlinePpgFilter
import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.core.models.utils.UtilityFrequency
import vet.inpulse.libcomm.core.device.data.PpgData

/**
 * SpO2 by the ratio of ratios: at each pulse found in the baseline-free infrared signal, the
 * pulsatile (peak to trough) over the steady part of red and of infrared over the beat just ended
 * give R = (AC red / DC red) / (AC ir / DC ir), and SpO2 = 110 - 25 R. The perfusion index is the
 * infrared AC over DC in percent.
 */
class Spo2Calculator(private val fs: Int, private var utilityFrequency: UtilityFrequency = UtilityFrequency.UNKNOWN) {
    constructor(fs: Float, utilityFrequency: UtilityFrequency) : this(fs.toInt(), utilityFrequency)

    data class Spo2values(val saturation: Int, val perfusionIndex: Float)

    private val refractory = fs / 5
    private var sinceBeat = 0
    private var beats = 0
    private var top = 0f
    private var threshold = 0f
    private val red = FloatArray(3)
    private val infrared = FloatArray(3)
    private var filters = List(2) { configureOnlinePpgFilter(fs, utilityFrequency) }
    private val baselines = List(2) { configureOnlineBaselinePpgFilter(fs) }
    private var filteredRed = 0f
    private var filteredInfrared = 0f

    fun changeUtilityFrequency(newFrequency: UtilityFrequency) {
        utilityFrequency = newFrequency
        filters = List(2) { configureOnlinePpgFilter(fs, utilityFrequency) }
    }

    /**
     * Band-limits red and infrared, inverted so that pulses point up, and takes their baseline
     * away; the band-limited values stay here for [addSample].
     */
    fun filter(data: PpgData): PpgAcquisitionData {
        filteredRed = -filters[0].filterData(data.red)
        filteredInfrared = -filters[1].filterData(data.infrared)
        return PpgAcquisitionData(
            baselines[0].filterData(filteredRed),
            baselines[1].filterData(filteredInfrared),
            data.redRaw,
            data.redLightRaw,
            data.infraredRaw,
            data.infraredLightRaw,
        )
    }

    /** Feeds the sample that [filter] gave last; returns the values of a beat that ends here. */
    fun addSample(filtered: PpgAcquisitionData): Spo2values? =
        addSampleToDetectPeak(filteredRed, filteredInfrared, filtered.ir)

    fun reset() {
        sinceBeat = 0
        beats = 0
        top = 0f
        threshold = 0f
    }

    /** Feeds one sample; returns the values of the beat that ends here, or null between beats. */
    fun addSampleToDetectPeak(red: Float, infrared: Float, infraredBaseline: Float): Spo2values? {
        track(this.red, red, sinceBeat == 0)
        track(this.infrared, infrared, sinceBeat == 0)
        sinceBeat++
        // A beat ends where the baseline-free infrared falls back through zero after a positive
        // half wave at least half as high as the last beat's
        if (infraredBaseline > 0) {
            top = maxOf(top, infraredBaseline)
            return null
        }
        if (top == 0f) return null
        val beat = top > threshold
        threshold = if (beat) top / 2 else threshold / 2
        top = 0f
        if (!beat || sinceBeat < refractory) return null
        val values = if (beats++ > 0) spo2Values() else null
        sinceBeat = 0
        return values
    }

    /** Minimum, maximum and sum of a channel over the current beat. */
    private fun track(channel: FloatArray, value: Float, first: Boolean) {
        if (first) {
            channel[0] = value
            channel[1] = value
            channel[2] = 0f
        }
        channel[0] = minOf(channel[0], value)
        channel[1] = maxOf(channel[1], value)
        channel[2] += value
    }

    private fun spo2Values(): Spo2values {
        val redRatio = (red[1] - red[0]) / abs(red[2] / sinceBeat)
        val infraredRatio = (infrared[1] - infrared[0]) / abs(infrared[2] / sinceBeat)
        return Spo2values(
            saturation = (110 - 25 * redRatio / infraredRatio).roundToInt().coerceIn(0, 100),
            perfusionIndex = 100 * infraredRatio,
        )
    }
}
