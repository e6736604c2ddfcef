package vet.inpulse.core.signalprocessing.ecg.online_detector

import java.io.Closeable

/**
 * Online QRS detector for a filtered ECG lead, after Pan and Tompkins: derivative, square and a
 * 150 ms moving integration, whose peaks count as beats above an adaptive threshold between the
 * signal and noise peak levels. The first two seconds only learn the levels.
 */
class OnlineEcgDetector(private val species: SpeciesForOnlineDetector, private val fs: Int) : Closeable {
    private val input = FloatArray(5)
    private val squares = FloatArray((0.15f * fs).toInt().coerceAtLeast(1))
    private var n = 0
    private var sum = 0.0
    private var rising = true
    private var trough = 0f
    private var peak = 0f
    private var peakIndex = 0
    private var lastBeat = Int.MIN_VALUE / 2
    private var signalLevel = 0f
    private var noiseLevel = 0f

    /** Feeds one sample; true when a beat is recognised, about 100 ms after its R wave. */
    fun addSample(value: Float): Boolean {
        input[n % 5] = value
        val derivative = (2 * value + input[(n + 4) % 5] - input[(n + 2) % 5] - 2 * input[(n + 1) % 5]) / 8
        val slot = n % squares.size
        sum += derivative * derivative - squares[slot]
        squares[slot] = derivative * derivative
        val feature = (sum / squares.size).toFloat()
        val index = n++
        if (index < 2 * fs) {
            signalLevel = maxOf(signalLevel, feature / 2)
            return false
        }
        if (!rising) {
            // Waits for the integration to come down from the last peak and rise again
            if (feature < trough) trough = feature else if (feature > 1.5f * trough) rising = true
            if (!rising) return false
        }
        if (feature > peak) {
            peak = feature
            peakIndex = index
            return false
        }
        if (feature > peak / 2) return false
        val threshold = noiseLevel + 0.25f * (signalLevel - noiseLevel)
        val beat = peak > threshold && peakIndex - lastBeat > species.refractoryMs * fs / 1000
        if (beat) {
            signalLevel = 0.125f * peak + 0.875f * signalLevel
            lastBeat = peakIndex
        } else {
            noiseLevel = 0.125f * peak + 0.875f * noiseLevel
        }
        peak = 0f
        rising = false
        trough = feature
        return beat
    }

    fun reset() {
        input.fill(0f)
        squares.fill(0f)
        n = 0
        sum = 0.0
        peak = 0f
        rising = true
        trough = 0f
        lastBeat = Int.MIN_VALUE / 2
        signalLevel = 0f
        noiseLevel = 0f
    }

    override fun close() = reset()
}
