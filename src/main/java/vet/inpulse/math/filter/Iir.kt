/*
 * Builds IIR filter coefficients from a cutoff or center frequency and a sampling rate. Every
 * builder starts from calcKandNorm, which prewarps the frequency to k = tan(pi * f / fs) and
 * returns 1 / a0, so the coefficients come out with a0 already divided out. Second-order builders
 * return Biquad sections and first-order ones return FirstOrder sections, and nOrderButterworth
 * stacks these into a Cascaded filter.
 */
package vet.inpulse.math.filter

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt
import kotlin.math.tan

object Iir {
  private data class KAndNorm(val k: Double,
                              val norm: Double)

  /**
   * k grows without bound as the frequency nears samplingFrequency / 2, so frequencies must stay
   * below that. Example: f = fs/4 gives k = tan(pi/4) = 1, and with q = 1/sqrt(2), norm = 1/(2 +
   * sqrt(2)) ≈ 0.2929.
   */
  private fun calcKandNorm(
      cutoffFrequency: Double,
      samplingFrequency: Double,
      qFactor: Double
  ): KAndNorm {
    return (PI * cutoffFrequency / samplingFrequency)
        .let { tan(it) }
        .let { k ->
          KAndNorm(
              k = k,
              norm = 1.0 / (1.0 + k / qFactor + k * k)
          )
        }
  }

  // Cascades second order sections (and one first order section for odd orders)
  private fun nOrderButterworth(order: Int,
                                cutoffFrequency: Double,
                                samplingFrequency: Double,
                                provideFirstOrder: (Double, Double) -> Filter.Single,
                                provideSecondOrder: (Double, Double, Double) -> Filter.Single): Filter {
    // Orders below 1 throw IllegalArgumentException, and orders 1 and 2 return one section instead
    // of a cascade.
    require(order >= 1) { "Invalid order: $order. Must be >= 1." }
    return when (order) {
      1 -> provideFirstOrder(cutoffFrequency, samplingFrequency)
      2 -> provideSecondOrder(cutoffFrequency, samplingFrequency, butterworthQFactor)
      else -> {
        // An order n gives n / 2 biquads, plus one first-order section when n is odd, so order 5
        // yields 2 + 1 sections.
        val secondOrderCount = order / 2
        val remainder = order % 2

        val angle = PI / order
        // Each Q uses the angle shift + i * pi/order. Order 5 gives 0.5/cos(36°) ≈ 0.618 and
        // 0.5/cos(72°) ≈ 1.618, and order 4 gives 0.5/cos(22.5°) ≈ 0.541 and 0.5/cos(67.5°) ≈
        // 1.307.
        val shift = if (remainder > 0) {
          angle
        } else {
          0.5 * angle
        }

        val coeffs = mutableListOf<Filter.Single>()

        repeat(secondOrderCount) { i ->
          val qFactor = 0.5 / cos(shift + i * angle)
          coeffs.add(provideSecondOrder(cutoffFrequency, samplingFrequency, qFactor))
        }

        if (remainder > 0) {
          coeffs.add(provideFirstOrder(cutoffFrequency, samplingFrequency))
        }

        Filter.Cascaded(coeffs.toTypedArray())
      }
    }
  }

  // quality = centerFreq / bandwidth
  fun bandPass2ndOrder(centerFrequency: Double,
                       samplingFrequency: Double,
                       qFactor: Double): Filter {
    val (k, norm) = calcKandNorm(centerFrequency, samplingFrequency, qFactor)

    // b1 = 0 and b2 = -b0 put zeros at DC and Nyquist, leaving unity gain at the center frequency.
    val b0 = (k / qFactor) * norm
    val b1 = 0.0
    val b2 = -(k / qFactor) * norm

    val a1 = 2.0 * (k * k - 1.0) * norm
    val a2 = (1.0 - k / qFactor + k * k) * norm

    return Filter.Single.Biquad(b0, b1, b2, a1, a2)
  }

  fun bandPassButterNOrder(order: Int,
                           highPassFrequency: Double,
                           lowPassFrequency: Double,
                           samplingFrequency: Double): Filter {
    // Both cascades have the same order, and the low-pass one at lowPassFrequency is joined to the
    // high-pass one through combine.
    return highPassButterNOrder(order, highPassFrequency, samplingFrequency)
        .let {
          it.combine(lowPassButterNOrder(order, lowPassFrequency, samplingFrequency))
        }
  }

  fun highPass1stOrder(cutoffFrequency: Double, samplingFrequency: Double): Filter {
    // Only k is used. The first-order denominator is k + 1, so norm is recomputed and qFactor has
    // no effect.
    val k = calcKandNorm(cutoffFrequency, samplingFrequency, qFactor = 1.0).k
    val norm = 1.0 / (k + 1.0)

    val b0 = 1.0 * norm
    val b1 = -1.0 * norm
    val a1 = (k - 1.0) * norm

    return Filter.Single.FirstOrder(b0, b1, a1)
  }

  fun highPass2ndOrder(cutoffFrequency: Double,
                       samplingFrequency: Double,
                       qFactor: Double): Filter {
    val (k, norm) = calcKandNorm(cutoffFrequency, samplingFrequency, qFactor)

    val b0 = 1.0 * norm
    val b1 = -2.0 * norm
    val b2 = b0

    val a1 = 2.0 * (k * k - 1.0) * norm
    val a2 = (1.0 - k / qFactor + k * k) * norm

    return Filter.Single.Biquad(b0, b1, b2, a1, a2)
  }

  fun highPassButter2ndOrder(cutoffFrequency: Double, samplingFrequency: Double): Filter {
    return highPass2ndOrder(cutoffFrequency, samplingFrequency, butterworthQFactor)
  }

  fun highPassButterNOrder(order: Int,
                           cutoffFrequency: Double,
                           samplingFrequency: Double): Filter {
    // The casts hold because these builders return FirstOrder and Biquad instances, which are
    // Filter.Single subtypes.
    return nOrderButterworth(order, cutoffFrequency, samplingFrequency,
        { cutoff, sampling -> highPass1stOrder(cutoff, sampling) as Filter.Single },
        { cutoff, sampling, q -> highPass2ndOrder(cutoff, sampling, q) as Filter.Single })
  }

  fun lowPass1stOrder(cutoffFrequency: Double, samplingFrequency: Double): Filter {
    // Inverting k lets the same 1/(k + 1) scaling give b0 = b1 = tan/(tan + 1) and a1 = (tan -
    // 1)/(tan + 1).
    val k = 1.0 / calcKandNorm(cutoffFrequency, samplingFrequency, qFactor = 1.0).k
    val norm = 1.0 / (k + 1.0)

    val b0 = 1.0 * norm
    val b1 = 1.0 * norm
    val a1 = (1.0 - k) * norm

    return Filter.Single.FirstOrder(b0, b1, a1)
  }

  fun lowPass2ndOrder(cutoffFrequency: Double,
                      samplingFrequency: Double,
                      qFactor: Double): Filter {
    val (k, norm) = calcKandNorm(cutoffFrequency, samplingFrequency, qFactor)

    // At f = fs/4 with Q = 1/sqrt(2), b ≈ (0.2929, 0.5858, 0.2929), a1 = 0 and a2 ≈ 0.1716. The b
    // sum of 1.1716 equals 1 + a1 + a2, which gives unity DC gain.
    val b0 = k * k * norm
    val b1 = 2 * b0
    val b2 = b0

    val a1 = 2.0 * (k * k - 1.0) * norm
    val a2 = (1.0 - k / qFactor + k * k) * norm

    return Filter.Single.Biquad(b0, b1, b2, a1, a2)
  }

  fun lowPassButter2ndOrder(cutoffFrequency: Double, samplingFrequency: Double): Filter {
    return lowPass2ndOrder(cutoffFrequency, samplingFrequency, butterworthQFactor)
  }

  fun lowPassButterNOrder(order: Int,
                          cutoffFrequency: Double,
                          samplingFrequency: Double): Filter {
    return nOrderButterworth(order, cutoffFrequency, samplingFrequency,
        { cutoff, sampling -> lowPass1stOrder(cutoff, sampling) as Filter.Single },
        { cutoff, sampling, q -> lowPass2ndOrder(cutoff, sampling, q) as Filter.Single })
  }

  fun notch2ndOrder(centerFrequency: Double,
                    samplingFrequency: Double,
                    qFactor: Double): Filter {
    val (k, norm) = calcKandNorm(centerFrequency, samplingFrequency, qFactor)

    // b0 = b2 and b1 = a1 place the zeros on the unit circle at the center frequency, at the same
    // angle as the poles.
    val b0 = (1.0 + k * k) * norm
    val b1 = 2.0 * (k * k - 1.0) * norm

    val a1 = b1
    val a2 = (1.0 - k / qFactor + k * k) * norm


    return Filter.Single.Biquad(b0, b1, b0, a1, a2)
  }


  val butterworthQFactor = 1.0 / sqrt(2.0)
}
