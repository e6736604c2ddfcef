/*
 * Measures the settled amplitude of IIR low-pass, high-pass and notch filters, all at a 250 Hz
 * sampling rate, through the gain helper. Each test builds one filter and compares its gains
 * against known values.
 */
package vet.inpulse.math.filter

import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.math.signalSin

class IirTest {
    // Amplitude after the filter has settled, for a constant (frequency 0) or a sine input at 250 Hz.
    private fun Filter.gain(frequency: Double): Double {
        // Clears the state left by an earlier call, so each measurement starts from rest.
        reset()
        val data = if (frequency == 0.0) DoubleArray(1000) { 1.0 } else signalSin(1000, 250, frequency)
        filter(data)
        // filter works in place on data; the first 500 samples are skipped and the peak of the
        // rest is taken as the gain for a unit input.
        return data.copyOfRange(500, 1000).maxOf { abs(it) }
    }

    @Test
    fun lowPassPassesDcAndStopsAHighTone() {
        val lowPass = Iir.lowPassButterNOrder(5, 10.0, 250.0)
        assertEquals(1.0, lowPass.gain(0.0), 1e-6)
        // At a Butterworth filter's 10 Hz cutoff, the amplitude is 1/√2 ≈ 0.707.
        assertEquals(Math.sqrt(0.5), lowPass.gain(10.0), 0.01)
        assertTrue(lowPass.gain(100.0) < 1e-4)
    }

    @Test
    fun highPassStopsDcAndPassesAHighTone() {
        val highPass = Iir.highPassButterNOrder(4, 10.0, 250.0)
        assertEquals(0.0, highPass.gain(0.0), 1e-6)
        assertEquals(1.0, highPass.gain(100.0), 0.05)
    }

    @Test
    fun notchRemovesItsCentreFrequencyOnly() {
        val notch = Iir.notch2ndOrder(50.0, 250.0, 5.0)
        // At the 50 Hz centre the output dies out, while a constant input passes unchanged.
        assertEquals(0.0, notch.gain(50.0), 1e-6)
        assertEquals(1.0, notch.gain(0.0), 1e-6)
    }
}
