/*
 * Checks, at 500 Hz, that each filter and a chain of two keep, halve or stop the frequencies their
 * designs call for. Gain is measured by feeding a unit sine and taking the peak of the settled
 * tail of the output.
 */
package med.inpulse.signal_processing.filters

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FiltersTest {
    private val fs = 500
    private val iir = IIR()

    /** Steady output amplitude over input amplitude for a sine of f Hz. */
    private fun Filter.gain(f: Double): Double {
        // Runs for at least 10 s and at least five periods; at 0.1 Hz that is 50 s, 25000 samples.
        val out = (0 until (maxOf(10.0, 5 / f) * fs).toInt()).map { filterData(sin(2 * PI * f * it / fs).toFloat()) }
        // Looks only at the last second or last period, whichever is longer, so the start-up
        // transient is left out.
        return out.takeLast(maxOf(fs, (fs / f).toInt())).maxOf { abs(it) }.toDouble()
    }

    private fun simple(coefficients: IIRCoefficients) = SimpleFilter(fs, coefficients)

    @Test
    fun filtersPassAndStopTheirBands() {
        // Each check builds a new filter through the lambda, so state left by one sine cannot skew
        // the next.
        val lowPass = { simple(iir.Butter(4, 40f, 0f, fs, IIRType.LOW_PASS)) }
        assertEquals(1.0, lowPass().gain(5.0), 0.01)
        assertEquals(0.707, lowPass().gain(40.0), 0.01)
        assertTrue(lowPass().gain(120.0) < 0.01)
        val highPass = { simple(iir.Butter(3, 1.5f, 0f, fs, IIRType.HIGH_PASS)) }
        assertEquals(0.707, highPass().gain(1.5), 0.01)
        assertTrue(highPass().gain(0.2) < 0.01)
        assertEquals(1.0, highPass().gain(20.0), 0.01)
        val notch = { simple(iir.Notch(50, fs, 10)) }
        assertTrue(notch().gain(50.0) < 0.01)
        assertEquals(1.0, notch().gain(20.0), 0.02)
        val baseline = { BaselineFilter(fs, 0.7f) }
        assertTrue(baseline().gain(0.1) < 0.03)
        assertEquals(1.0, baseline().gain(10.0), 0.01)

        val chain = CombinedFilter(fs).apply {
            add(notch(), IIRType.SIMPLE)
            add(lowPass(), IIRType.LOW_PASS)
        }
        assertTrue(chain.gain(50.0) < 0.01)
        // Clears the state that the 50 Hz run left in the chain before measuring at 10 Hz.
        chain.reset()
        assertEquals(1.0, chain.gain(10.0), 0.02)
    }
}
