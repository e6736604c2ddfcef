/*
 * Checks one Haar step on a pair of values, and checks for every wavelet that a forward step
 * followed by an inverse step gives back a 32-sample signal. The wavelets are Haar, HaarCentered,
 * and dbn and dbnCentered for each order in VALID_DB.
 */
package vet.inpulse.math.wavelet

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class WaveletTest {
    @Test
    fun haarSplitsPairsIntoSumAndDifference() {
        val out = DoubleArray(2)
        // 1 and 3 become (1 + 3) / √2 ≈ 2.828 and (1 - 3) / √2 ≈ -1.414.
        Haar.forwardStep(doubleArrayOf(1.0, 3.0), 0, 1, out, 0, 1, 2, DoubleArray(2))
        assertArrayEquals(doubleArrayOf(4 / Math.sqrt(2.0), -2 / Math.sqrt(2.0)), out, 1e-12)
    }

    @Test
    fun forwardThenInverseGivesTheInputBack() {
        val input = DoubleArray(32) { Math.sin(it * 0.7) + it % 5 }
        for (wavelet in listOf(Haar, HaarCentered) + VALID_DB.flatMap { listOf(dbn(it), dbnCentered(it)) }) {
            val data = input.copyOf()
            val workspace = DoubleArray(32)
            // Both steps work in place on the same array and share the same workspace.
            wavelet.forwardStep(data, 0, 1, data, 0, 1, 32, workspace)
            wavelet.inverseStep(data, 0, 1, data, 0, 1, 32, workspace)
            assertArrayEquals(wavelet.name, input, data, 1e-9)
        }
    }
}
