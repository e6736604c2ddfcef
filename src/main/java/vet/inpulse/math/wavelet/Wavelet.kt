/*
 * describes one wavelet by four filters and a window offset, and runs one periodic level of the
 * transform in either direction. forwardStep reads length strided samples and writes
 * approximations to the first half of the output and details to the second half; inverseStep reads
 * that layout back into samples. Both build the result in a caller-supplied workspace of at least
 * length entries before writing, so src and dest may be the same region.
 */
package vet.inpulse.math.wavelet

data class Wavelet(
    val name: String,
    val minSize: Int,
    val scalingDecompositionCoefficients: DoubleArray,
    val waveletDecompositionCoefficients: DoubleArray,
    val scalingReconstructionCoefficients: DoubleArray,
    val waveletReconstructionCoefficients: DoubleArray,
    val offset: Int = 0,
) {
    private fun DoubleArray.clearArray(offset: Int, stride: Int, size: Int) {
        for (i in 0 until size) {
            this[offset + i * stride] = 0.0
        }
    }

    /**
     * arrays are compared by content because the generated data-class equality would compare array
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Wavelet

        if (name != other.name) return false
        if (minSize != other.minSize) return false
        if (!scalingDecompositionCoefficients.contentEquals(other.scalingDecompositionCoefficients)) return false
        if (!waveletDecompositionCoefficients.contentEquals(other.waveletDecompositionCoefficients)) return false
        if (!scalingReconstructionCoefficients.contentEquals(other.scalingReconstructionCoefficients)) return false
        if (!waveletReconstructionCoefficients.contentEquals(other.waveletReconstructionCoefficients)) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * offset is not hashed, which still keeps equal values hashing alike; wavelets differing only
     * in offset collide.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + minSize
        result = 31 * result + scalingDecompositionCoefficients.contentHashCode()
        result = 31 * result + waveletDecompositionCoefficients.contentHashCode()
        result = 31 * result + scalingReconstructionCoefficients.contentHashCode()
        result = 31 * result + waveletReconstructionCoefficients.contentHashCode()
        return result
    }

    /**
     * length must be a power of two of at least 2, since wrapping uses and-mask as modulo and
     * outputs come in pairs.
     */
    fun forwardStep(
        src: DoubleArray,
        srcOffset: Int,
        srcStride: Int,
        dest: DoubleArray,
        destOffset: Int,
        destStride: Int,
        length: Int,
        workspace: DoubleArray
    ) {
        // outputs are accumulated with +=, so leftovers from an earlier call must be cleared
        // first.
        workspace.clearArray(0, 1, length)

        // indices wrap around periodically through the mask (length - 1)
        val mask = length - 1
        val coarse = length shr 1

        // adding size * length, a multiple of length, keeps the index non-negative before masking
        // without changing its remainder; for Haar centered at length 4 this is 2*4 - 1 = 7, and 7
        // and 3 = 3.
        val offset = scalingDecompositionCoefficients.size * length - offset

        // i counts output pairs while k steps over even sample positions, so length 8 gives k = 0,
        // 2, 4, 6 and i = 0 to 3.
        for ((i, k) in (0 until length step 2).withIndex()) {
            var scaling = 0.0
            var detail = 0.0
            // the wavelet filter is read with the scaling filter's indices, so both filters must
            // have the same length.
            scalingDecompositionCoefficients.indices.forEach { index ->
                val value = src[srcOffset + srcStride * ((k + index + offset) and mask)]
                scaling += scalingDecompositionCoefficients[index] * value
                detail += waveletDecompositionCoefficients[index] * value
            }
            workspace[i] += scaling
            workspace[i + coarse] += detail
        }

        // copying out only after every pair is computed lets dest overwrite src without corrupting
        // later reads.
        for (i in 0 until length) {
            dest[destOffset + destStride * i] = workspace[i]
        }
    }

    fun inverseStep(
        src: DoubleArray,
        srcOffset: Int,
        srcStride: Int,
        dest: DoubleArray,
        destOffset: Int,
        destStride: Int,
        length: Int,
        workspace: DoubleArray
    ) {
        // neighbouring pairs overlap in the samples they write, so each slot sums several
        // contributions and must start at zero.
        workspace.clearArray(0, 1, length)

        // uses the same shifted start as forwardStep, so each pair writes back to the samples it
        // was read from.
        val offset = scalingDecompositionCoefficients.size * length - offset

        val mask = length - 1
        val coarse = length shr 1

        for ((i, k) in (0 until length step 2).withIndex()) {
            val ca = src[srcOffset + srcStride * i]
            val cd = src[srcOffset + srcStride * (i + coarse)]

            // with DB4 and offset 0, pair k = 6 at length 8 writes samples 6, 7, 0 and 1.
            scalingReconstructionCoefficients.indices.forEach { index ->
                workspace[(k + index + offset) and mask] +=
                    scalingReconstructionCoefficients[index] * ca + waveletReconstructionCoefficients[index] * cd
            }
        }

        for (i in 0 until length) {
            dest[destOffset + destStride * i] = workspace[i]
        }
    }

    companion object {
        /**
         * the reconstruction filters are the decomposition filters with every even-indexed tap
         * negated, so [a, b] becomes [-a, b].
         */
        fun buildBiOrthonormalSpace(
            scalingDecompositionCoefficients: DoubleArray,
            waveletDecompositionCoefficients: DoubleArray
        ): WaveletCoefficients {
            val scalingReconstructionCoefficients = DoubleArray(scalingDecompositionCoefficients.size)
            val waveletReconstructionCoefficients = DoubleArray(scalingDecompositionCoefficients.size)

            for (i in scalingDecompositionCoefficients.indices) {
                if (i % 2 == 0) {
                    waveletReconstructionCoefficients[i] = -waveletDecompositionCoefficients[i]
                    scalingReconstructionCoefficients[i] = -scalingDecompositionCoefficients[i]
                } else {
                    waveletReconstructionCoefficients[i] = waveletDecompositionCoefficients[i]
                    scalingReconstructionCoefficients[i] = scalingDecompositionCoefficients[i]
                }
            }

            return WaveletCoefficients(
                scalingDecompositionCoefficients,
                waveletDecompositionCoefficients,
                waveletReconstructionCoefficients,
                scalingReconstructionCoefficients
            )
        }

        /**
         * for taps h0 to h3 the wavelet decomposition filter becomes [h3, -h2, h1, -h0].
         */
        fun buildOrthonormalSpace(scalingDecompositionCoefficients: DoubleArray): WaveletCoefficients {
            val waveletDecompositionCoefficients = DoubleArray(scalingDecompositionCoefficients.size)

            val waveletReconstructionCoefficients = DoubleArray(scalingDecompositionCoefficients.size)
            val scalingReconstructionCoefficients = DoubleArray(scalingDecompositionCoefficients.size)

            for (i in scalingDecompositionCoefficients.indices) {
                val k = scalingDecompositionCoefficients[scalingDecompositionCoefficients.size - 1 - i]
                if (i % 2 == 0) {
                    waveletDecompositionCoefficients[i] = k
                } else {
                    waveletDecompositionCoefficients[i] = -k
                }
            }

            // the array passed third gets a copy of the scaling taps, and the one passed fourth
            // gets a copy of the derived wavelet taps.
            for (i in scalingDecompositionCoefficients.indices) {
                waveletReconstructionCoefficients[i] = scalingDecompositionCoefficients[i]
                scalingReconstructionCoefficients[i] = waveletDecompositionCoefficients[i]
            }

            return WaveletCoefficients(
                scalingDecompositionCoefficients,
                waveletDecompositionCoefficients,
                waveletReconstructionCoefficients,
                scalingReconstructionCoefficients
            )
        }
    }
}
