/*
 * Fills an interleaved float buffer with a sine wave, copying each sample value to every channel
 * of its frame. The phase carries over between calls so consecutive buffers join without a jump,
 * and reset restarts the wave at zero phase.
 */
package vet.inpulse.libcomm.core.util.data_generator

import kotlin.math.PI
import kotlin.math.sin

class SinusoidalGenerator(val samplingRate: Double, initialFrequency: Double, initialAmplitude: Double): DataGenerator {
    var frequency = initialFrequency
    var amplitude = initialAmplitude

    /**
     * Radians advanced per sample at 1 Hz; generateData scales it by frequency.
     */
    private val samplingRateStep = 2 * PI / samplingRate
    private var currentPhase = 0.0

    override fun generateData(destination: FloatArray, channels: Int, samples: Int) {
        // Frequency is read once per call, so changes apply from the next call. For example,
        // samplingRate 250 and frequency 10 give 2·π·10/250 ≈ 0.251 rad per sample.
        val phaseStep = frequency * samplingRateStep

        for (step in 0 until samples) {
            val out = (sin(currentPhase) * amplitude).toFloat()

            for (channel in 0 until channels) {
                // Frames are stored back to back, so destination needs at least samples × channels
                // slots.
                val index = step * channels + channel
                destination[index] = out
            }

            currentPhase += phaseStep

            // Subtracting a full turn keeps the phase near one cycle, so it doesn't grow with run
            // time.
            if (currentPhase > PI_2) {
                currentPhase -= PI_2
            }
        }
    }

    override fun reset() {
        currentPhase = 0.0
    }

    private companion object {
        @Deprecated("Use kotlin.math.PI * 2 instead.", ReplaceWith("kotlin.math.PI * 2", "kotlin.math"))
        const val PI_2 = PI * 2;
    }
}
