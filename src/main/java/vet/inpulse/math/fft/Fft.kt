/*
 * Computes in-place radix-2 FFTs on strided complex buffers. fft reorders the slice with
 * bitReverse and then runs log2(N) butterfly stages. The stages use twiddles that getLUT builds
 * once per length and caches in a module-level map. The power helpers scale squared magnitudes of
 * a transformed slice, and spectrogram transforms consecutive windows. Every routine reads and
 * writes element i at i * stride + offset, so interleaved data needs no copy.
 */
package vet.inpulse.math.fft

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import vet.inpulse.math.binaryLog
import vet.inpulse.math.complex.Complex
import vet.inpulse.math.complex.ComplexArray
import vet.inpulse.math.isBinary

/**
 * Writes a symmetric Blackman taper with period length - 1, so both ends are zero up to rounding:
 * at i = 0 the terms are 0.42 - 0.5 + 0.08.
 */
fun blackmanWindow(out: DoubleArray, offset: Int, stride: Int, length: Int) {
  for (i in 0 until length) {
    val data = 0.42 -
        0.5 * cos((2.0 * PI * i) / (length - 1)) +
        0.08 * cos((4.0 * PI * i) / (length - 1))
    out[i * stride + offset] = data
  }
}

// In-place bit-reversal permutation that prepares the data for the iterative FFT
fun bitReverse(array: ComplexArray, offset: Int, stride: Int, length: Int) {
  // The first and last indices reverse to themselves, so i runs from 1 to length - 2. j is a
  // reversed counter: set top bits are cleared, then the next bit is added. For length 8, i = 1
  // gives j = 4 and i = 3 gives j = 6.
  val n = length - 1
  val n2 = length / 2
  var j = 0
  val temp1: Complex = Complex()
  val temp2: Complex = Complex()

  for (i in 1 until n) {
    var k = n2
    while (j >= k) {
      j -= k
      k /= 2
    }
    j += k
    // Swapping only when i < j swaps each pair once, since a second swap would undo it.
    if (i < j) {
      array.get(i * stride + offset, temp1)
      array.get(j * stride + offset, temp2)
      array.set(j * stride + offset, temp1)
      array.set(i * stride + offset, temp2)
    }
  }
}

inline fun blackmanWindow(length: Int): DoubleArray {
  val window: DoubleArray = DoubleArray(length)
  blackmanWindow(window, 0, 1, length)
  return window
}

// Iterative radix-2 FFT, computed in place
fun fft(data: ComplexArray, offset: Int = 0, stride: Int = 1, length: Int = data.size) {
  require(length.isBinary() || length == 1) { "Length must be a power of 2. Was $length." }

  val numStages: Int = binaryLog(length)

  val tempReal: Complex = Complex()
  val tempOdd: Complex = Complex()
  val tempEven: Complex = Complex()

  // Half of the butterfly span of the current stage
  var n2: Int = 1

  // The cached table holds N/2 twiddles at angle -2*pi*t/N.
  val (sines, cosines) = getLUT(length)
  // The butterflies below expect bit-reversed input and leave the results in natural order.
  bitReverse(data, offset, stride, length)

  for (i in 0 until numStages) {
    val n1 = n2 + n2
    var twiddleIndex = 0
    for (j in 0 until n2) {
      tempReal.set(cosines[twiddleIndex], sines[twiddleIndex])
      // Stage i merges blocks of span n1 = 2^(i+1), so it takes every 2^(numStages-i-1)-th table
      // entry. For N = 8, stage 0 uses index 0, stage 1 uses 0 and 2, and stage 2 uses 0 to 3.
      twiddleIndex += (1 shl (numStages - i - 1))
      for (k in j until length step n1) {
        // The bottom becomes top - w*bottom and is written first. The top is still unchanged then,
        // so it can be re-read to become top + w*bottom.
        data.get((k + n2) * stride + offset, tempEven)
        tempEven.timesAssign(tempReal)
        data.get(k * stride + offset, tempOdd)
        tempOdd.minusAssign(tempEven)
        data.set((k + n2) * stride + offset, tempOdd)
        data.get(k * stride + offset, tempOdd)
        tempOdd.plusAssign(tempEven)
        data.set(k * stride + offset, tempOdd)
      }
    }
    n2 = n1
  }
}

fun complexSpectralPower(
  fft: ComplexArray,
  fftOffset: Int = 0,
  fftStride: Int = 1,
  fftLength: Int = fft.size,
  power: DoubleArray,
  powerOffset: Int = 0,
  powerStride: Int = 1
) {
  require(fftLength.isBinary()) { "Length must be a power of 2. Was $fftLength." }

  val temp1: Complex = Complex()
  val normal: Double = 1.0 / (fftLength * 2.0 * PI)
  for (i in 0 until fftLength) {
    fft.get(i * fftStride + fftOffset, temp1)
    power[i * powerStride + powerOffset] = temp1.magSqr * normal
  }
}

fun realSpectralPower(
  fft: ComplexArray,
  fftOffset: Int = 0,
  fftStride: Int = 1,
  fftLength: Int = fft.size,
  powerOut: DoubleArray,
  powerOffset: Int = 0,
  powerStride: Int = 1
) {
  require(fftLength.isBinary()) { "Length must be a power of 2. Was $fftLength." }

  // Only bins 0 to N/2 are written, so for N = 8 that is bins 0 to 4.
  val spectrumLen: Int = fftLength / 2 + 1
  val temp1: Complex = Complex()
  val normal: Double = 1.0 / (fftLength * 2.0 * PI)
  // Bins 0 to N/2 are written. Every bin except index 0 and index spectrumLen-1 (N/2, the Nyquist
  // bin) is doubled to account for the mirrored half.
  for (i in 0 until spectrumLen) {
    val outIndex = i * powerStride + powerOffset
    fft.get(i * fftStride + fftOffset, temp1)
    var power = temp1.magSqr * normal
    if (i != 0 && i != spectrumLen - 1) power *= 2
    powerOut[outIndex] = power
  }
}

fun spectrogram(data: ComplexArray, offset: Int, stride: Int, length: Int, windowSize: Int) {
  // Only whole windows are transformed: length 10 with windowSize 4 gives 2 rows and leaves the
  // last 2 samples unchanged.
  val rows = floor(length.toDouble() / windowSize).toInt()
  for (i in 0 until rows) {
    fft(data, i * windowSize * stride + offset, stride, windowSize)
  }
}

/**
 * Each length gets its own entry, and no entry is ever removed.
 */
private val sinCosLookupTables: MutableMap<Int, Pair<DoubleArray, DoubleArray>> = mutableMapOf()

// Cached sine and cosine twiddle factors per FFT length
private fun getLUT(length: Int): Pair<DoubleArray, DoubleArray> = sinCosLookupTables.getOrPut(length) {
  val n2 = length / 2
  val sines = DoubleArray(n2)
  val cosines = DoubleArray(n2)
  for (i in 0 until n2) {
    val theta = i * -2.0 * PI / length
    sines[i] = sin(theta)
    cosines[i] = cos(theta)
  }
  sines to cosines
}
