/*
 * Transforms 64-sample sines in place with fft and reduces them to 33 power bins with
 * realSpectralPower. The peak must fall on the sine's bin, and the power must be the same at a low
 * bin and at the highest one.
 */
package vet.inpulse.math.fft

import org.junit.Assert.assertEquals
import org.junit.Test
import vet.inpulse.math.complex.Complex
import vet.inpulse.math.complex.ComplexArray
import vet.inpulse.math.maxIndex
import vet.inpulse.math.signalSin

class FftTest {
    private fun powerOfSine(bin: Int): DoubleArray {
        // At 64 samples and 64 Hz each bin is 1 Hz wide, so the frequency equals the bin index.
        val samples = signalSin(64, samplingRate = 64, frequency = bin.toDouble())
        val data = ComplexArray(64).apply { samples.forEachIndexed { i, v -> set(i, Complex(v)) } }
        fft(data)
        // 33 = 64 / 2 + 1 bins, from DC up to the Nyquist bin.
        return DoubleArray(33).also { realSpectralPower(data, powerOut = it) }
    }

    @Test
    fun sinePeaksAtItsBinWithTheSamePowerAtAnyBin() {
        val low = powerOfSine(5)
        val high = powerOfSine(31)
        assertEquals(5, maxIndex(low).index)
        assertEquals(31, maxIndex(high).index)
        assertEquals(low[5], high[31], 1e-9)
        // A sine at an exact bin frequency leaks no power into the neighbouring bins.
        assertEquals(0.0, low[4] + low[6], 1e-9)
    }
}
