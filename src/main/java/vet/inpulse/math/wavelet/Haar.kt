/*
 * defines two lazily created Haar wavelets built from the same two-tap filters; they differ only
 * in name and in a one-sample window offset, and each is constructed once, on first access.
 */
package vet.inpulse.math.wavelet

import kotlin.math.sqrt

val Haar: Wavelet by lazy {
    val coefficients = getHaarCoefficients()

    Wavelet(
        name = "Haar",
        minSize = 2,
        scalingDecompositionCoefficients = coefficients.scalingDecompositionCoefficients,
        waveletDecompositionCoefficients = coefficients.waveletDecompositionCoefficients,
        scalingReconstructionCoefficients = coefficients.scalingReconstructionCoefficients,
        waveletReconstructionCoefficients = coefficients.waveletReconstructionCoefficients,
    )
}

/**
 * offset 1 makes output pair k read samples k - 1 and k, so on a length 4 signal the first pair
 * reads 3 and 0.
 */
val HaarCentered: Wavelet by lazy {
    val coefficients = getHaarCoefficients()

    Wavelet(
        name = "Haar Centered",
        minSize = 2,
        scalingDecompositionCoefficients = coefficients.scalingDecompositionCoefficients,
        waveletDecompositionCoefficients = coefficients.waveletDecompositionCoefficients,
        scalingReconstructionCoefficients = coefficients.scalingReconstructionCoefficients,
        waveletReconstructionCoefficients = coefficients.waveletReconstructionCoefficients,
        offset = 1
    )
}

/**
 * both taps equal 1/√2, which yields wavelet taps 1/√2 and -1/√2.
 */
private fun getHaarCoefficients(): WaveletCoefficients {
    val scalingD = DoubleArray(2)
    scalingD[0] = 1 / sqrt(2.0)
    scalingD[1] = scalingD[0]

    return Wavelet.buildOrthonormalSpace(scalingD)
}
