package vet.inpulse.math.wavelet

/**
 * The four filters of a wavelet, in the order that [Wavelet] takes them.
 */
class WaveletCoefficients(
    val scalingDecompositionCoefficients: DoubleArray,
    val waveletDecompositionCoefficients: DoubleArray,
    val scalingReconstructionCoefficients: DoubleArray,
    val waveletReconstructionCoefficients: DoubleArray,
)
