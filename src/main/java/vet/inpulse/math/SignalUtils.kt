/*
 * Array routines for sampled signals: finite differences, test-signal generators, summary
 * statistics, norms, interpolation and peak detection. Most routines have a core form that visits
 * samples at offset + i*stride, plus thin overloads that use offset 0, stride 1 and the whole
 * array, or allocate the output array. findPeaks chains several of them: it may centre the data
 * with mean, takes first and second differences through diff, suppresses close peaks in
 * findPeaksPrune, reads windows through filterByIndex, and then tests each peak against a parabola
 * fit. No state is shared between calls, and each call allocates its own scratch buffers.
 */
package vet.inpulse.math

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Computes the n-th forward difference, writing length - n results. variState is a triangular
 * scratch buffer: difference level m starts at consecutiveSum(m) - 1 and holds m + 1 values. The
 * raw window of n + 1 samples is level n. Each pass builds level m - 1 from level m, down to level
 * 1 at indices 0 and 1. For n = 2 the buffer has 5 slots: samples x0, x1, x2 go to 2..4, level 1
 * becomes [x1 - x0, x2 - x1], and the result is x2 - 2*x1 + x0.
 */
fun diff(
    data: DoubleArray,
    srcOffset: Int,
    srcStride: Int,
    dest: DoubleArray,
    destOffset: Int,
    destStride: Int,
    length: Int,
    n: Int,
    shiftOutput: Boolean = false
) {
    requirePositiveStride(srcStride)
    requirePositiveStride(destStride)
    require(n > 0) { "can only do positive n diffs" }
    // With shiftOutput each result lands at the index of the last sample it used, so the first n
    // destination slots are not written.
    val offset = if (shiftOutput) n else 0

    // Size (n+1)(n+2)/2 - 1 is the sum of the level sizes 2..n+1. For n = 1 that is 2 slots, and
    // the level loop below is skipped.
    val variState = DoubleArray(consecutiveSum(n + 1) - 1)

    val variIdx = consecutiveSum(n) - 1
    // When length <= n this range is empty and dest is left untouched.
    for (k in 0 until length - n) {

        // fill variState with input
        for (nPrime in 0..n) {
            val src = srcOffset + (k + nPrime)*srcStride
            variState[variIdx + nPrime] = data[src]
        }

        // Levels are collapsed top-down, because each level can only be read after the level above
        // it has been written.
        for (m1 in n downTo 2) {
            val m0 = m1 - 1

            val read = consecutiveSum(m1) - 1
            val write = consecutiveSum(m0) - 1

            for (nPrime in 0 until m1) {
                variState[write + nPrime] = variState[read+nPrime+1] - variState[read+nPrime]
            }
        }

        // Level 1 holds two values, and their difference is the n-th difference for window k.
        dest[destOffset + (k+offset)*destStride] = variState[1] - variState[0]
    }
}

/**
 * Contiguous form: both strides are fixed to 1.
 */
fun diff(
    data: DoubleArray,
    srcOffset: Int,
    dest: DoubleArray,
    destOffset: Int,
    length: Int,
    n: Int,
    shiftOutput: Boolean = false,
) = diff(data, srcOffset, 1, dest, destOffset, 1, length, n, shiftOutput)

/**
 * The output has the input's size, so n slots stay 0.0: the last n, or the first n when shifted.
 * [1, 4, 9, 16] with n = 1 gives [3, 5, 7, 0], or [0, 3, 5, 7] when shifted.
 */
fun diff(data: DoubleArray, n: Int, shiftOutput: Boolean = false): DoubleArray {
    return DoubleArray(data.size).also {
        diff(data, 0, 1, it, 0, 1, data.size, n, shiftOutput)
    }
}

fun diff(
    data: DoubleArray, dest: DoubleArray, n: Int, shiftOutput: Boolean = false,
) = diff(data, 0, 1, dest, 0, 1, data.size, n, shiftOutput)

/**
 * Float counterpart of the stride-based diff with the same triangular buffer. It has no shift
 * option, so results always start at destOffset.
 */
fun diff(
    data: FloatArray,
    srcOffset: Int,
    srcStride: Int,
    dest: FloatArray,
    destOffset: Int,
    destStride: Int,
    length: Int,
    n: Int,
) {
    requirePositiveStride(srcStride)
    requirePositiveStride(destStride)
    require(n > 0) { "can only do positive n diffs" }

    var variState = FloatArray(consecutiveSum(n + 1) - 1)

    val variIdx = consecutiveSum(n) - 1
    for (k in 0 until length - n) {

        // fill variState with input
        for (nPrime in 0..n) {
            val src = srcOffset + (k+nPrime)*srcStride
            variState[variIdx + nPrime] = data[src]
        }

        for (m1 in n downTo 2) {
            val m0 = m1-1

            val read = consecutiveSum(m1) - 1
            val write = consecutiveSum(m0) - 1

            for (nPrime in 0 until m1) {
                variState[write + nPrime] = variState[read+nPrime+1] - variState[read+nPrime]
            }
        }

        // Result k is written at position k. Unlike the Double form, it is never offset by n.
        dest[destOffset + k*destStride] = variState[1] - variState[0]
    }
}

fun diff(
    data: FloatArray,
    srcOffset: Int,
    dest: FloatArray,
    destOffset: Int,
    length: Int,
    n: Int,
) = diff(data, srcOffset, 1, dest, destOffset, 1, length, n)

/**
 * Allocates size - 1 slots, which holds exactly the length - 1 results of a first difference. For
 * larger n the trailing n - 1 slots stay 0.0f. An empty input gives an empty array.
 */
fun diff(data: FloatArray, n: Int): FloatArray {
    return FloatArray(max(data.size - 1, 0)).also {
        diff(data, 0, 1, it, 0, 1, data.size, n)
    }
}

fun diff(
    data: FloatArray, dest: FloatArray, n: Int,
) = diff(data, 0, 1, dest, 0, 1, data.size, n)

/**
 * Writes 1, -1, 1, -1, ..., a sequence that alternates sign every sample, the pattern at half the
 * sampling rate.
 */
fun nyquist(out: DoubleArray, offset: Int, stride: Int, length: Int) {
    for (i in 0 until length) {
        out[offset + i * stride] = (-1.0).pow(i)
    }
}

fun nyquist(length: Int): DoubleArray {
    return DoubleArray(length).also {
        nyquist(it, 0, 1, length)
    }
}

/**
 * Samples before stepOffset take initialValue and the rest take finalValue. For length 4 and
 * stepOffset 2 the output is [0, 0, 1, 1]. With stepOffset 0 every sample is finalValue.
 */
fun step(out: DoubleArray, offset: Int, stride: Int, length: Int,
         stepOffset: Int = 0, initialValue: Double = 0.0, finalValue: Double = 1.0,
) {
    for (i in 0 until length) {
        out[offset + i*stride] = when (i < stepOffset) {
            true -> initialValue
            false -> finalValue
        }
    }
}

fun step(
    length: Int, stepOffset: Int = 0, initialValue: Double = 0.0, finalValue: Double = 1.0,
) = DoubleArray(length).also {
    step(it, 0, 1, length, stepOffset, initialValue, finalValue)
}

/**
 * The increment is finalValue / length, and initialValue is added as a constant. Length 4 from 0
 * to 1 gives [0, 0.25, 0.5, 0.75]. With initialValue 2 and finalValue 1 it gives [2, 2.25, 2.5,
 * 2.75].
 */
fun ramp(out: DoubleArray, offset: Int, stride: Int, length: Int,
    initialValue: Double = 0.0, finalValue: Double = 1.0,
) {
    val step = finalValue / length
    for (i in 0 until length) {
        out[offset + i*stride] = step*i + initialValue
    }
}

fun ramp(
    length: Int, initialValue: Double = 0.0, finalValue: Double = 1.0,
) = DoubleArray(length).also {
    ramp(it, 0, 1, length, initialValue, finalValue)
}

/**
 * Sets the first sample to 1.0 and zeroes the rest. out[offset] is written even when length is 0.
 */
fun impulse(out: DoubleArray, offset: Int, stride: Int, length: Int) {
    out[offset] = 1.0
    for (i in 1 until length) {
        out[offset + i * stride] = 0.0
    }
}

fun impulse(length: Int): DoubleArray {
    return DoubleArray(length).also {
        impulse(it, 0, 1, length)
    }
}

/**
 * The phase advances by 2*pi*frequency/samplingRate per sample. With samplingRate 8 and frequency
 * 1 that is pi/4, so one period spans 8 samples. Only one 2*pi is subtracted per sample, and that
 * is enough whenever the step is below 2*pi.
 */
fun signalSin(out: DoubleArray, offset: Int, stride: Int, length: Int, samplingRate: Int,
              frequency: Double = 1.0, initialPhase: Double = 0.0, amplitude: Double = 1.0,
) {
    val phaseStep = 2 * PI / samplingRate * frequency
    var phase = initialPhase
    for (i in 0 until length) {
        out[offset + i*stride] = sin(phase) * amplitude
        phase += phaseStep
        // keep the phase within one period
        if (phase > 2 * PI) {
            phase -= 2 * PI
        }
    }
}

fun signalSin(
    length: Int, samplingRate: Int, frequency: Double = 1.0, initialPhase: Double = 0.0, amplitude: Double = 1.0,
) = DoubleArray(length).also {
    signalSin(it, 0, 1, length, samplingRate, frequency, initialPhase, amplitude)
}

/**
 * Converts power values to decibels with 10*log10, so 1.0 maps to 0 dB and 100.0 to 20 dB. By
 * default it overwrites src in place. Zero inputs become negative infinity, and negative inputs
 * become NaN.
 */
fun decibel(src: DoubleArray, srcOffset: Int = 0, srcStride: Int = 1,
            dest: DoubleArray = src, destOffset: Int = 0, destStride: Int = 1,
            length: Int = src.size
) {
    for (i in 0 until length) {
        dest[destOffset + i*destStride] = 10 * log10(src[srcOffset + i*srcStride])
    }
}

/**
 * Maps a logical index to an array position. Offset 3, stride 2 and index 4 give 11.
 */
fun element(offset: Int, stride: Int, index: Int): Int {
    return index * stride + offset
}

fun mean(data: DoubleArray): Double {
    return mean(data, 0, 1, data.size)
}

/**
 * Returns 0.0 only when the whole array is empty. A non-empty array with length 0 gives 0.0/0,
 * which is NaN.
 */
fun mean(data: DoubleArray, offset: Int, stride: Int, length: Int): Double {
    if (data.isEmpty()) return 0.0
    var sum = 0.0
    for (d in 0 until length) sum += data[offset + d*stride]
    return sum / length
}

fun mean(data: DoubleArray, offset: Int, length: Int): Double {
    return mean(data, offset, 1, length)
}

fun mean(data: FloatArray): Float {
    return mean(data, 0, 1, data.size)
}

/**
 * Float counterpart of the strided mean. It keeps the same empty-array rule and accumulates in
 * Float.
 */
fun mean(data: FloatArray, offset: Int, stride: Int, length: Int): Float {
    if (data.isEmpty()) return 0.0f
    var sum = 0.0f
    for (d in 0 until length) sum += data[offset + d*stride]
    return sum / length
}

fun mean(data: FloatArray, offset: Int, length: Int): Float {
    return mean(data, offset, 1, length)
}

fun rms(data: DoubleArray): Double {
    return rms(data, 0, 1, data.size)
}

/**
 * Square root of the mean of squares: [3, 4] gives sqrt(12.5), about 3.536. Length 0 gives NaN.
 */
fun rms(data: DoubleArray, offset: Int, stride: Int, length: Int): Double {
    requirePositiveStride(stride)
    var sum = 0.0
    for (i in 0 until length) {
        sum += data[offset + i*stride].pow(2)
    }

    return sqrt(sum / length)
}

fun rms(data: DoubleArray, offset: Int, length: Int): Double {
    return rms(data, offset, 1, length)
}

fun rms(data: FloatArray): Float {
    return rms(data, 0, 1, data.size)
}

/**
 * Float version of the strided RMS. The sum of squares is kept in Float.
 */
fun rms(data: FloatArray, offset: Int, stride: Int, length: Int): Float {
    requirePositiveStride(stride)
    var sum = 0.0f
    for (i in 0 until length) {
        sum += data[offset + i*stride].pow(2)
    }

    return sqrt(sum / length)
}

fun rms(data: FloatArray, offset: Int, length: Int): Float {
    return rms(data, offset, 1, length)
}

fun stddev(data: DoubleArray): Double {
    return stddev(data, 0, 1, data.size)
}

/**
 * Sample standard deviation with the length - 1 divisor. For [2, 4, 6] the mean is 4, the squared
 * deviations sum to 8, 8/2 = 4, and the result is 2. With length 1 the divisor is zero and the
 * result is NaN.
 */
fun stddev(data: DoubleArray, srcOffset: Int, srcStride: Int, length: Int): Double {
    requirePositiveStride(srcStride)

    val mu = mean(data, srcOffset, srcStride, length)
    var sum = 0.0
    for (idx in 0 until length) {
        sum += (data[srcOffset + idx*srcStride] - mu).pow(2)
    }
    return sqrt(1/(length-1.0) * sum)
}

fun stddev(data: DoubleArray, srcOffset: Int, length: Int): Double {
    return stddev(data, srcOffset, 1, length)
}

fun stddev(data: FloatArray): Float {
    return stddev(data, 0, 1, data.size)
}

/**
 * Float counterpart of stddev. 1.0f/(length - 1) is Infinity for length 1, and Infinity times a
 * zero sum is NaN.
 */
fun stddev(data: FloatArray, srcOffset: Int, srcStride: Int, length: Int): Float {
    requirePositiveStride(srcStride)

    val mu = mean(data, srcOffset, srcStride, length)
    var sum = 0.0f
    for (idx in 0 until length) {
        sum += (data[srcOffset + idx*srcStride] - mu).pow(2)
    }
    return sqrt(1.0f / (length - 1) * sum)
}

fun stddev(data: FloatArray, srcOffset: Int, length: Int): Float {
    return stddev(data, srcOffset, 1, length)
}

/**
 * Centred moving average. For output i the window spans up to window samples on each side, clipped
 * to the first and last sample. The sum is divided by range.length() + 1. Near the ends the
 * clipped window holds fewer samples.
 */
fun movavg(data: DoubleArray, srcOffset: Int, srcStride: Int,
           dest: DoubleArray, destOffset: Int, destStride: Int,
           length: Int, window: Int
) {
    for (i in 0 until length) {
        val start = max(srcOffset + (i - window)*srcStride, srcOffset)
        val end = min(srcOffset + (i + window)*srcStride, srcOffset + (length - 1)*srcStride)
        val range = (start..end).step(srcStride)

        val size = range.length()+1

        var sum = 0.0
        for (j in range) sum += data[j]

        dest[destOffset + i*destStride] = sum / size
    }
}

/**
 * Moving median over up to 2*window + 1 samples around each position, clipped at the edges. arr is
 * reused for every output and cleared to negative infinity each time.
 */
fun movmedian(data: DoubleArray, srcOffset: Int, srcStride: Int,
              dest: DoubleArray, destOffset: Int, destStride: Int,
              length: Int, window: Int
) {
    requirePositiveStride(srcStride)
    requirePositiveStride(destStride)
    require(window % 2 == 0) {
        "window must be even"
    }

    val arr = DoubleArray(2*window+1)

    for (i in 0 until length) {
        val start = max(srcOffset + (i - window)*srcStride, srcOffset)
        val end = min(srcOffset + (i + window)*srcStride, srcOffset + (length - 1)*srcStride)
        val range = (start..end).step(srcStride)

        // Clipped windows leave slots at negative infinity, and these sort to the front. With
        // window 2 at i = 0 only x0, x1 and x2 are copied, so the sorted array is [-inf, -inf, a,
        // b, c] and arr[2] is the smallest of the three.
        arr.fill(Double.NEGATIVE_INFINITY)

        var j = 0
        for (b in range) {
            arr[j++] = data[b]
        }

        arr.sort()
        // arr[window] is the middle slot of the 2*window + 1 slots.
        dest[destOffset + i*destStride] = arr[window]
    }
}

/**
 * Sums value * probabilityFunction(value). The default weight 1/length gives the arithmetic mean,
 * so [1, 2, 3] yields 2.
 */
fun expectedValue(data: DoubleArray, srcOffset: Int, srcStride: Int, length: Int,
                  probabilityFunction: (Double) -> Double = { 1.0 / length }
): Double {
    var sum = 0.0
    for (i in 0 until length) {
        val value = data[srcOffset + i*srcStride]
        sum += value * probabilityFunction(value)
    }
    return sum
}

/**
 * Central moment: the centre is computed with probabilityFunction, but the powered deviations are
 * always averaged with weight 1/length. For [1, 2, 3] and moment 2 the centre is 2, the deviations
 * squared are 1, 0, 1, and the result is 2/3.
 */
fun nthMoment(data: DoubleArray, srcOffset: Int, srcStride: Int, length: Int, moment: Int,
              probabilityFunction: (Double) -> Double = { 1.0 / length }
): Double {
    val powers = DoubleArray(length)
    var expectedValue = 0.0

    for (i in 0 until length)
        expectedValue += data[srcOffset + i*srcStride] * probabilityFunction(data[srcOffset + i*srcStride])

    for (i in 0 until length)
        powers[i] = (data[srcOffset + i * srcStride] - expectedValue).pow(moment)

    var sum = 0.0

    for (i in powers.indices) sum += powers[i] * (1.0 / length)

    return sum
}

/**
 * Fourth central moment divided by stddev to the fourth power. stddev uses the length - 1 divisor,
 * while the moment uses 1/length. No 3 is subtracted, so this is not excess kurtosis.
 */
fun kurtosis(data: DoubleArray, srcOffset: Int, srcStride: Int, length: Int,
             probabilityFunction: (Double) -> Double = { 1.0 / length }
): Double {
    val stddev = stddev(data, srcOffset, srcStride, length)
    return nthMoment(data, srcOffset, srcStride, length, 4, probabilityFunction) / stddev.pow(4)
}

/**
 * Divides every sample by the Euclidean norm: [3, 4] becomes [0.6, 0.8]. An all-zero input gives
 * 0/0, which is NaN, in every slot. The source stride is validated inside norm.
 */
fun l2normalize(data: DoubleArray, srcOffset: Int, srcStride: Int, dest: DoubleArray,
                destOffset: Int, destStride: Int, length: Int
) {
    val norm = norm(data, srcOffset, srcStride, length, 2)
    for (i in 0 until length) {
        dest[destOffset + i*destStride] = data[srcOffset + i*srcStride] / norm
    }
}

fun l2normalize(data: DoubleArray, srcOffset: Int, dest: DoubleArray, destOffset: Int, length: Int) =
    l2normalize(data, srcOffset, 1, dest, destOffset, 1, length)

/**
 * Checks capacity up front, so an undersized dest fails with a clear message rather than an index
 * error partway through.
 */
fun l2normalize(data: DoubleArray, dest: DoubleArray) {
    require(dest.size >= data.size) {
        "destination can't fit data"
    }
    l2normalize(data, 0, 1, dest, 0, 1, data.size)
}

fun l2normalize(data: DoubleArray): DoubleArray {
    return DoubleArray(data.size).also {
        l2normalize(data, 0, 1, it, 0, 1, data.size)
    }
}

/**
 * Float form. Both strides are validated before any write.
 */
fun l2normalize(data: FloatArray, srcOffset: Int, srcStride: Int, dest: FloatArray,
                destOffset: Int, destStride: Int, length: Int
) {
    require(srcStride > 0 && destStride > 0) {
        "stride cannot be negative"
    }

    val norm = norm(data, srcOffset, srcStride, length, 2)
    for (i in 0 until length) {
        dest[destOffset + i*destStride] = data[srcOffset + i*srcStride] / norm
    }
}

fun l2normalize(data: FloatArray, srcOffset: Int, dest: FloatArray, destOffset: Int, length: Int) =
    l2normalize(data, srcOffset, 1, dest, destOffset, 1, length)

fun l2normalize(data: FloatArray, dest: FloatArray) {
    require(dest.size >= data.size) {
        "destination can't fit data"
    }
    l2normalize(data, 0, 1, dest, 0, 1, data.size)
}

fun l2normalize(data: FloatArray): FloatArray {
    return FloatArray(data.size).also {
        l2normalize(data, 0, 1, it, 0, 1, data.size)
    }
}

/**
 * Returns the norm of the data, where [norm] is the index of the norm.
 * If [norm] is -1, the maximum value is returned (infinity norm).
 * Any other value of 0 or below throws an exception.
 */
fun norm(
    data: DoubleArray, offset: Int, stride: Int, length: Int, norm: Int
): Double {
    // The stride check comes first, so it applies to every norm value, including -1.
    requirePositiveStride(stride)
    return when {
        // Compares signed values, so [-5, 2] yields 2. An empty range yields negative infinity.
        norm == -1 -> {
            var max = Double.NEGATIVE_INFINITY
            for (i in 0 until length) {
                val value = data[offset + i*stride]
                if (value > max) {
                    max = value
                }
            }
            max
        }
        // Only reached for 0 and for negatives other than -1, such as -2.
        norm <= 0 -> throw IllegalArgumentException("Zero norm not supported")
        else -> {
            // The absolute values make odd orders sum magnitudes. For norm 2 and [3, 4], 9 + 16 =
            // 25 and 25^(1/2) = 5.
            var sum = 0.0
            for (i in 0 until length) {
                sum+= abs(data[offset+i*stride]).pow(norm)
            }
            sum.pow(1.0/norm)
        }
    }
}

/**
 * Returns the norm of the data, where [norm] is the index of the norm.
 * If [norm] is -1, the maximum value is returned (infinity norm).
 * Any other value of 0 or below throws an exception.
 */
fun norm(
    data: FloatArray, offset: Int, stride: Int, length: Int, norm: Int
): Float {
    // Float counterpart of norm with the same three cases and Float accumulation.
    requirePositiveStride(stride)
    return when {
        norm == -1 -> {
            var max = Float.NEGATIVE_INFINITY
            for (i in 0 until length) {
                val value = data[offset + i*stride]
                if (value > max) {
                    max = value
                }
            }
            max
        }
        norm <= 0 -> throw IllegalArgumentException("Zero norm not supported")
        else -> {
            var sum = 0.0f
            for (i in 0 until length) {
                sum+= abs(data[offset+i*stride]).pow(norm)
            }
            sum.pow(1.0f/norm)
        }
    }
}

/**
 * Rejects stride 0 as well as negative strides, with an IllegalArgumentException.
 */
private fun requirePositiveStride(stride: Int) {
    require(stride > 0) {
        "stride cannot be negative"
    }
}

/**
 * Piecewise linear interpolation with a linear scan per query. Queries outside [x[0], x[last]] are
 * extrapolated from the end segments. With x = [0, 1, 2] and y = [0, 10, 20]: 1.5 gives 15, -1
 * gives -10, and 3 gives 30.
 */
fun linearInterpolate(x: DoubleArray, y: DoubleArray, xi: DoubleArray, yi: DoubleArray) {
    require(x.size == y.size) {
        "x.size != y.size"
    }

    require(xi.size == yi.size) {
        "xi.size != yi.size"
    }

    for (index in 0 until x.size - 1) {
        require(x[index] < x[index + 1]) {
            "values of x must be strictly increasing"
        }
    }

    for (i in 0 until xi.size) {
        val z = xi[i]

        // Takes the first knot at or above z and steps back one, so z = 1 with x = [0, 1, 2] uses
        // the segment 0..1 and yields 10.
        var leftIndex = -1
        for (index in x.indices) {
            if (z <= x[index]) {
                leftIndex = max(0, index - 1)
                break
            }
        }

        // No knot reaches z, so z lies beyond the last knot.
        if (leftIndex == -1) {
            leftIndex = x.size - 1
        }

        var rightIndex = leftIndex
        // At the last knot, the segment is moved one step left so that rightIndex stays in range.
        if (leftIndex >= (x.size - 1)) {
            leftIndex -= 1
        } else {
            rightIndex += 1
        }

        val xLeft = x[leftIndex]
        val yLeft = y[leftIndex]

        val xRight = x[rightIndex]
        val yRight = y[rightIndex]

        yi[i] = yLeft + ((z - xLeft) / (xRight - xLeft)) * (yRight - yLeft)
    }
}

/**
 * Cubic Hermite interpolation. Each interior tangent is the mean of the two adjacent secant
 * slopes, and each end tangent is its one-sided secant slope.
 */
fun splineInterpolate(
    x: DoubleArray, y: DoubleArray,
    xi: DoubleArray, yi: DoubleArray
) {
    require(x.size > 1) {
        "must be at least size 2"
    }

    require(x.size == y.size) {
        "x and y must have same size"
    }

    require(xi.size == yi.size) {
        "xi and yi must have same size"
    }

    // compute tangent vectors on the control points
    val m = DoubleArray(x.size)

    for (i in 1 until x.size - 1) {
        require(x[i] - x[i-1] > 0) {
            "Control points must have only increasing values of x"
        }
        m[i] = 0.5 * ((y[i+1] - y[i]) / (x[i+1] - x[i]) + (y[i] - y[i-1]) / (x[i] - x[i-1]))
    }

    m[0] = (y[1] - y[0]) / (x[1] - x[0])
    m[m.lastIndex] = (y[m.lastIndex] - y[m.lastIndex - 1]) / (x[m.lastIndex] - x[m.lastIndex - 1])

    // Hermite basis: H00 and H01 weight the endpoint values, and H10 and H11 weight the tangents.
    // At t = 0 only H00 is 1, and at t = 1 only H01 is 1.
    fun basisH00(t: Double) = 2 * t.pow(3) - 3 * t.pow(2) + 1
    fun basisH10(t: Double) = t.pow(3) - 2*t.pow(2) + t
    fun basisH01(t: Double) =  -2*t.pow(3) + 3*t.pow(2)
    fun basisH11(t: Double) =  t.pow(3) - t.pow(2)

    // represent line segments by endpoints x[i] and x[i+1].
    // location in segment is given by t [0 ... 1]

    for (i in xi.indices) {
        val y1 = xi[i]
        var xIndex = 0
        // Moves right while the query is at or past the next knot. It stops at the last segment,
        // so queries past the end extrapolate with t > 1, and queries below x[0] use segment 0
        // with t < 0.
        while (xIndex < x.size-2) {
            if (!(y1 >= x[xIndex+1])) break
            if (y1 == x[xIndex + 1]) {
                yi[i] = x[xIndex+1]
            }

            xIndex+=1
        }

        val xPrime = x[xIndex+1] - x[xIndex] // point on segment = x[xIndex] + t * xPrime

        val t = (y1 - x[xIndex]) / xPrime

        // Tangents are scaled by the segment width. Example: x = [0, 1, 2], y = [0, 1, 4] gives m
        // = [1, 2, 3]. A query at 0.5 has t = 0.5 and evaluates to 0*0.5 + 1*0.125 + 1*0.5 +
        // 2*(-0.125) = 0.375.
        yi[i] = y[xIndex] * basisH00(t) + m[xIndex] * xPrime * basisH10(t) +
                y[xIndex+1] * basisH01(t) + xPrime * m[xIndex+1] * basisH11(t)
    }
}

/**
 * Return true if [this] is a power of 2 greater than 1.
 */
@JvmName("intIsBinary")
fun Int.isBinary(): Boolean {
    return isBinary(this)
}

/**
 * Return the base 2 logarithm if [n] is a power of 2, or -1 if not.
 */
fun binaryLog(n: Int): Int {
    // Doubles prod until it reaches n, counting the doublings. Then it accepts n only if n equals
    // 2^power. 8 gives 3. 6 stops at 8, so it gives -1. 1 gives 0. Zero and negatives never enter
    // the loop, fail the check, and give -1.
    var power = 0
    var prod = 1
    while (prod < n) {
        prod *= 2
        power++
    }

    if (n != (1 shl power)) return -1

    return power
}

/**
 * Because binaryLog(1) is 0, 1 is excluded, and only 2, 4, 8, ... return true.
 */
fun isBinary(n: Int): Boolean {
    return binaryLog(n) > 0
}

/**
 * @return n * ( n + 1 ) / 2
 *
 */
fun consecutiveSum(n: Int): Int {
    // The triangular number n(n+1)/2, for example 4 gives 10. diff uses it to locate each level in
    // its scratch buffer.
    require(n > 0) {
        "n must be positive"
    }

    return (n) * (n + 1) / 2
}

/**
 * Generate a sequence from a DoubleArray using a range
 */
fun DoubleArray.filterByIndex(range: IntProgression): Sequence<Double> {
    // Lazily yields elements at the progression's indices. It stops after range.last or at the
    // first index at or past the array size, so 1..5 over [10, 20, 30, 40] yields 20, 30, 40.
    // Descending progressions yield nothing. generateSequence without a seed can be iterated only
    // once, so callers must request a new sequence for each pass.
    var currentIndex = range.first
    return generateSequence {
        if (currentIndex > range.last) return@generateSequence null

        return@generateSequence if (currentIndex < size) {
            this[currentIndex]
        } else {
            null
        }.also {
            currentIndex += range.step
        }
    }
}

/**
 * Positions of the matching elements, in ascending order.
 */
inline fun <T> List<T>.findIndexes(
    predicate: (T) -> Boolean
): List<Int> = ArrayList<Int>().apply {
    for (i in 0 until this@findIndexes.size) {
        if (predicate(this@findIndexes[i])) add(i)
    }
}

/**
 * Returns the array position offset + i*stride, not i. Because of the strict comparison, the first
 * of equal maxima wins. If every value is NaN or negative infinity, the index stays -1. Over [9,
 * 3, 9, 7, 9, 5] with offset 1, stride 2 and length 3, it scans 3, 7, 5 and returns value 7 at
 * position 3.
 */
fun maxIndex(data: FloatArray, offset: Int = 0, stride: Int = 1, length: Int = data.size): MaxIndexFloat {
    require(length>0) {
        "length must be > 0."
    }

    var maxVal = Float.NEGATIVE_INFINITY
    var maxIndex = -1


    for (i in 0 until length) {
        val index = offset + i * stride
        val v = data[index]
        when (v > maxVal) {
            true -> {
                maxVal = v
                maxIndex = index
            }
            else -> {}
        }
    }

    return MaxIndexFloat(maxVal, maxIndex)
}

/**
 * Double counterpart with the same first-wins and -1 rules.
 */
fun maxIndex(data: DoubleArray, offset: Int = 0, stride: Int = 1, length: Int = data.size): MaxIndexDouble {
    require(length>0) {
        "length must be > 0."
    }

    var maxVal = Double.NEGATIVE_INFINITY
    var maxIndex = -1


    for (i in 0 until length) {
        val index = offset + i * stride
        val v = data[index]
        when (v > maxVal) {
            true -> {
                maxVal = v
                maxIndex = index
            }
            else -> {}
        }
    }

    return MaxIndexDouble(maxVal, maxIndex)
}


/**
 * The local maxima of this array in index order, the first sample of a flat top standing for it.
 * With includeEdges the first and the last sample count when they stand above their one neighbour.
 */
fun DoubleArray.findPeaks(includeEdges: Boolean = false): List<Peak> = indices.filter { i ->
    val left = if (i == 0) includeEdges else this[i] > this[i - 1]
    // [1, 3, 3, 1] yields only index 1, because index 2 fails the strict left test. With
    // includeEdges, [5, 1] yields index 0.
    val right = if (i == lastIndex) includeEdges else this[i] >= this[i + 1]
    left && right
}.map { Peak(it, this[it]) }

/**
 * Detects candidates from sign changes in the first difference where the second difference is
 * negative. It keeps those above minPeakHeight, sorts them by descending height, suppresses
 * neighbours closer than minPeakDistance, and then rejects peaks whose parabola fit fails the
 * width, shape or height tests. The default minPeakHeight, Double.MIN_VALUE, is the smallest
 * positive double, so zero-valued peaks are dropped.
 */
fun findPeaks(
    signal: DoubleArray,
    minPeakHeight: Double = Double.MIN_VALUE,
    minPeakDistance: Int = 1,
    minPeakWidth: Double = 1.0,
    maxPeakWidth: Double = Double.POSITIVE_INFINITY,
    doubleSided: Boolean = false
): List<Peak> {
    if (signal.size <= 1) throw IllegalArgumentException("no data available")

    // The double-sided mode takes the absolute deviation from the mean, so troughs also become
    // peaks. [1, 3] becomes [1, 1].
    val data = when(doubleSided) {
        false -> {
            require(signal.minOrNull()!! >= 0.0) {
                "data contains negative values. use doubleSided = true"
            }
            signal
        }
        true -> {
            val mean = mean(signal)
            signal.map { abs(it - mean) }.toDoubleArray()
        }
    }

    // local maxima detection
    // a derivative shift follows a local maxima if this sample is 0.0 or a sign shift
    val leftDrv = diff(data, 1, true).also { it[0] = it[1] }
    // After the shift, rightDrv[i] = data[i] - 2*data[i-1] + data[i-2], and slots 0 and 1 both
    // take slot 2's value. For a two-sample signal the array is all zeros, so no peak passes the
    // test below.
    val rightDrv = diff(data, 2, true).also {
        if (it.size > 2) {
            it[0] = it[2]
            it[1] = it[0]
        }
    }
    val peaks = ArrayList<Int>()

    // A candidate at i - 1 needs the slope to change sign or touch zero around it, with negative
    // curvature. For data [0, 2, 5, 3, 1], leftDrv is [2, 2, 3, -2, -2] and rightDrv is [1, 1, 1,
    // -5, 0]. At i = 3 the product is -6 and the curvature is -5, so index 2 is kept.
    for (i in 1 until data.size) {
        val derivativeShift = (leftDrv[i] * leftDrv[i - 1] <= 0.0)
        val localMax = rightDrv[i] < 0.0
        if (derivativeShift && localMax) peaks.add(i - 1)
    }

    // prune by threshold
    peaks.retainAll { data[it] > minPeakHeight }

    // sort peaks by descending amplitude
    peaks.sortByDescending { data[it] }

    // generate cartesian multiplied vector of distances
    val distances = hashMapOf<Int, List<Int>>()

    // Row i holds the sample-index distances from peaks[i] to every other peak. The diagonal is
    // Int.MAX_VALUE so that a peak never counts as too close to itself. The keys are positions in
    // the height-sorted list, which findPeaksPrune relies on.
    for ((i, index) in peaks.withIndex()) {
        val line = ArrayList<Int>()
        for ((j, index2) in peaks.withIndex()) {

            // we disallow self-comparison
            val distance = when(i == j) {
                false -> abs(index - index2)
                true -> Int.MAX_VALUE
            }
            line.add(distance)
        }

        distances[i] = line
    }

    // prune distances
    if (distances.isNotEmpty()) {
        // With the default minPeakDistance of 1, distinct indices are never closer than 1, so
        // pruning is skipped.
        if (distances.entries.any { (_, v) -> v.any { it < minPeakDistance } }) {
            findPeaksPrune(distances, peaks, minPeakDistance)
        }
    }

    // refine peaks with polynomial fit, using y[n] and its neighbors
    val widthThreshold = ArrayList<Int>()
    // Holds the parabola coefficients a, b, c of a*x^2 + b*x + c for the peak under test.
    var peakCoeff = DoubleArray(3)

    for ((i, idx) in peaks.withIndex()) {
        // The window is ±minPeakDistance/2, clamped to [0, data.size] and rounded outward. idx 10
        // with minPeakDistance 5 gives 7..13. An end at data.size is safe because filterByIndex
        // stops there.
        val start = idx - minPeakDistance / 2.0
        val end = idx + minPeakDistance / 2.0
        val range = floor(max(start, 0.0)).toInt()..ceil(min(end, data.size.toDouble())).toInt()
        var thresholdPeak = false

        // A fresh sequence is requested here, because each filterByIndex sequence can be iterated
        // only once.
        for (v in data.filterByIndex(range)) {

            // if our peak is not the max
            if (v > data[idx]) {
                thresholdPeak = true
                break
            }
        }

        var newPeakVal = 0.0
        var peakPos = 0.0

        if (thresholdPeak) {
            // idx is not the local maximum in the range! perform a 2nd-order polynomial fit
            // should refine the estimate
            val poly = secondOrderPolyFit(
                range.asSequence().map { it.toDouble() },
                data.filterByIndex(range)
            )

            // -b/(2a) is the turning point of a*x^2 + b*x + c, with a, b and c taken from the
            // fitted coefficients.
            peakPos = -poly.b / (2*poly.a)

            // conduct the prediction
            newPeakVal = poly.eval(peakPos)
            peakCoeff = doubleArrayOf(poly.a, poly.b, poly.c)
        } else {

            // idx is the local maximum. we can expect that the window
            // contains at least one near-value peak that we should evaluate
            // the resulting amplitude of [pa * x^2 + pb * x + pc >= minPeakHeight]
            peakPos = idx.toDouble()
            val c = data[idx]

            // Regresses the offset from the peak value on the squared distance from idx, so the
            // single fitted scalar plays the role of curvature.
            val lsParams = leastSquaresFit(
                range.asSequence().map { val d = it-peakPos; d*d },
                data.filterByIndex(range).map { it - c },
            )

            // lsParams is taken as the x^2 coefficient. The linear coefficient -2*a*peakPos
            // follows from expanding a*(x - peakPos)^2.
            peakCoeff[0] = lsParams
            peakCoeff[1] = -2*lsParams*peakPos
            peakCoeff[2] = c*lsParams*(peakPos*peakPos)
            newPeakVal = c
        }

        // evaluate widths
        val outerWidth = sqrt(abs(1 / peakCoeff[0])) + 1

        // The width is sqrt(|1/a|) + 1, so a = -0.25 gives 3. In the position test,
        // minPeakDistance / 2 is integer division, so 5 allows an offset of at most 2.
        if (
            outerWidth > maxPeakWidth
            || outerWidth < minPeakWidth

            // constraint: a parabola is convex over the range we evaluated.
            // if it is not concave, we should trash this peak
            // (ensuring it is a maximum within the value range we looked at)
            || peakCoeff[0] > 0.0

            // ensure that the new peak estimate is in the range of [minPeakHeight, +inf]
            || newPeakVal < minPeakHeight

            // our model's evaluation should have a suitable heuristic to check for congruency with the data
            || data[idx] < 0.99*newPeakVal

            // also require that the peak position estimate's delta-x from the found index be less than or equal
            // to half of the minPeakDistance
            || abs(idx - peakPos) > (minPeakDistance / 2)
        ) {
            // Records the peak's position in the sorted list, not its sample index. This matches
            // the filterIndexed call below.
            widthThreshold.add(i)
        }
    }

    // remove peaks flagged for widthThreshold
    val remainingPeaks = peaks.filterIndexed { i, _ -> i !in widthThreshold }
    // The values come from the original signal, not the centred data. The list stays in descending
    // order of data height, not in index order.
    return remainingPeaks.map {
        Peak(it, signal[it])
    }
}

/**
 * Greedy suppression: distances rows and the remaining set both use positions in the height-sorted
 * indexes. Insertion order makes first() the tallest peak not yet visited, and each visited peak
 * removes all unvisited peaks within minPeakDistance. Sorted peaks at indices [10, 12, 30] with
 * minimum 5 keep 10, drop 12, and keep 30.
 */
private fun findPeaksPrune(
    distances: HashMap<Int, List<Int>>,
    indexes: MutableList<Int>,
    minPeakDistance: Int
) {

    val remaining = (0 until distances.size).toMutableSet()
    val indicesToPrune = mutableSetOf<Int>()
    val resultIndices = arrayListOf<Int>().also {
        it.addAll(indexes)
    }

    while (remaining.isNotEmpty()) {
        val p = remaining.first()
        val row = distances[p]

        indicesToPrune += p
        remaining.remove(p)

        // The non-null assertion relies on every key from 0 to size - 1 being present, as
        // findPeaks builds it.
        val pruneIndices = row!!
            .mapIndexedNotNull { index, i ->
                when (i < minPeakDistance) {
                    true -> index
                    else -> null
                }
            }
            .filter { it !in indicesToPrune }

        // Already visited positions are excluded, so a kept taller peak is never removed by a
        // shorter one.
        if (pruneIndices.isEmpty()) continue

        // Pruned peaks do not go on to prune others.
        remaining.removeAll(pruneIndices.toSet())

        val recordsToPrune = pruneIndices.map {
            indexes[it]
        }

        // Removes by sample index. This works because the candidate indices are distinct.
        resultIndices.retainAll { it !in recordsToPrune }
    }

    // Rewrites the caller's list in place, keeping the height order.
    indexes.clear()
    indexes.addAll(resultIndices)
}

/**
 * Splits the peaks into parallel arrays of positions, as doubles, and values, in list order.
 */
fun List<Peak>.toLocPeaks(): Pair<DoubleArray, DoubleArray> {
    val locs = DoubleArray(size)
    val peakAmplitude = DoubleArray(size)

    for ((i, peak) in withIndex()) {
        locs[i] = peak.index.toDouble()
        peakAmplitude[i] = peak.value
    }

    return locs to peakAmplitude
}

/**
 * Product 1·2·…·n, so 5 gives 120, and 0 is rejected. Results from 13! upward exceed Int.MAX_VALUE
 * and wrap around, as Int multiplication does.
 */
fun factorial(n: Int): Int {
    require(n>0) {
        "n must be positive"
    }
    return (1..n).fold(1) { a, i -> a*i }
}
