/*
 * Kotlin replacement of the maker's native filter library (med.inpulse.signal_processing), which
 * is not in the tree: only the members the app calls, computing the filters in plain Kotlin.
 */
package med.inpulse.signal_processing.filters

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/**
 * Second-order sections, each {b0, b1, b2, a1, a2} with a0 = 1; a first-order section has b2 = a2 = 0.
 */
class IIRCoefficients(val sections: List<DoubleArray>)

/** Designs IIR filters by the bilinear transform, prewarped at the given frequency. */
class IIR {
    /**
     * Butterworth low or high pass of the given order with its -3 dB point at lowcut, as a cascade
     * of second-order sections (plus one first-order section for an odd order). highcut is unused.
     */
    fun Butter(order: Int, lowcut: Float, highcut: Float, samplingRate: Int, type: IIRType): IIRCoefficients {
        val high = type == IIRType.HIGH_PASS
        val w0 = 2 * PI * lowcut / samplingRate
        val sections = (1..order / 2).map { k ->
            val q = 1 / (2 * sin((2 * k - 1) * PI / (2 * order)))
            val alpha = sin(w0) / (2 * q)
            val a0 = 1 + alpha
            val b1 = if (high) -(1 + cos(w0)) else 1 - cos(w0)
            doubleArrayOf(b1 / 2 / a0 * (if (high) -1 else 1), b1 / a0, b1 / 2 / a0 * (if (high) -1 else 1),
                -2 * cos(w0) / a0, (1 - alpha) / a0)
        }.toMutableList()
        if (order % 2 == 1) {
            val k = tan(w0 / 2)
            val b0 = if (high) 1 / (1 + k) else k / (1 + k)
            sections += doubleArrayOf(b0, if (high) -b0 else b0, 0.0, (k - 1) / (k + 1), 0.0)
        }
        return IIRCoefficients(sections)
    }

    /** Notch at freerz Hz whose width is freerz / qualityFactor. */
    fun Notch(freerz: Int, sampleRate: Int, qualityFactor: Int): IIRCoefficients {
        val w0 = 2 * PI * freerz / sampleRate
        val alpha = sin(w0) / (2.0 * qualityFactor)
        val a0 = 1 + alpha
        return IIRCoefficients(listOf(doubleArrayOf(1 / a0, -2 * cos(w0) / a0, 1 / a0, -2 * cos(w0) / a0, (1 - alpha) / a0)))
    }
}
