/*
 * Runs recursive filter sections that keep their delay state between calls. FirstOrder and Biquad
 * update z1 (and z2) once per sample, and Cascaded passes each sample through its sections in
 * order. Filter sends block, Double and Float calls to the right variant. Because the state
 * persists, samples must arrive in signal order, and reset clears the history. One instance fed
 * two streams mixes their histories.
 */
package vet.inpulse.math.filter

sealed class Filter {

  /**
   * The array holds the section objects themselves, not copies, so running the chain advances
   * their own state.
   */
  class Cascaded(
    val filters: Array<Single>
  ): Filter() {

    fun filterArray(
      data: DoubleArray,
      srcOffset: Int = 0,
      srcStride: Int = 1,
      dest: DoubleArray = data,
      destOffset: Int = 0,
      destStride: Int = 1,
      length: Int = data.size
    ) {
      // An empty chain returns at once and leaves dest as it was.
      if (filters.isEmpty()) return
      filters[0].filter(data, srcOffset, srcStride, dest, destOffset, destStride, length)

      // The first section moves the data into dest, and the later sections filter dest in place,
      // so dest ends up holding the output.
      for (fNum in 1 until filters.size) {
        filters[fNum].filter(
          src = dest, srcOffset = destOffset, srcStride = destStride,
          dest = dest, destOffset = destOffset, destStride = destStride,
          length = length
        )
      }
    }

    inline fun filterOne(
      input: Double
    ): Double {
      var next = input
      for (f in filters) {
        next = when (f) {
          is Single.FirstOrder -> f.filterOne(next)
          is Single.Biquad -> f.filterOne(next)
        }
      }
      return next
    }

    /**
     * The chain runs entirely in Double, and only the final result is narrowed.
     */
    inline fun filterOne(
      input: Float
    ): Float {
      var next = input.toDouble()
      for (f in filters) {
        next = when (f) {
          is Single.FirstOrder -> f.filterOne(next)
          is Single.Biquad -> f.filterOne(next)
        }
      }
      return next.toFloat()
    }

    fun resetFilters() {
      for (f in filters) {
        f.reset()
      }
    }

  }

  sealed class Single: Filter() {

    class FirstOrder(val a0: Double, val a1: Double, val b1: Double): Single() {
      /**
       * Holds a1*x - b1*y from the previous sample, which gives y[n] = a0*x[n] + a1*x[n-1] -
       * b1*y[n-1]. With a0 = a1 = 0.5 and b1 = 0, inputs 1, 1 give 0.5 and then 1.0.
       */
      var z1 = 0.0

      inline fun filterOne(
        input: Double
      ): Double {
        val res = a0 * input + z1
        z1 = a1 * input - b1 * res
        return res
      }

      inline fun filterOne(
        input: Float
      ): Float {
        val wideInput = input.toDouble()
        val res = a0 * wideInput + z1
        z1 = a1 * wideInput - b1 * res
        return res.toFloat()
      }

      fun resetFilter() {
        z1 = 0.0
      }
    }

    class Biquad(val a0: Double, val a1: Double, val a2: Double, val b1: Double, val b2: Double): Single() {
      /**
       * Transposed direct-form delays for y[n] = a0*x[n] + a1*x[n-1] + a2*x[n-2] - b1*y[n-1] -
       * b2*y[n-2].
       */
      var z1 = 0.0
      var z2 = 0.0

      inline fun filterOne(
        input: Double
      ): Double {
        val res = a0 * input + z1
        // z1 must read the old z2 before the next line overwrites it.
        z1 = a1 * input + z2 - b1 * res
        z2 = a2 * input - b2 * res
        return res
      }

      inline fun filterOne(
        input: Float
      ): Float {
        val wideInput = input.toDouble()
        val res = a0 * wideInput + z1
        z1 = a1 * wideInput + z2 - b1 * res
        z2 = a2 * wideInput - b2 * res
        return res.toFloat()
      }

      fun resetFilter() {
        z1 = 0.0
        z2 = 0.0
      }
    }

  }

  fun filter(
    src: DoubleArray,
    srcOffset: Int = 0,
    srcStride: Int = 1,
    dest: DoubleArray = src,
    destOffset: Int = 0,
    destStride: Int = 1,
    length: Int = src.size
  ) = when (this) {
    is Single.Biquad -> {
      // Uses the same recurrence and the same z1 and z2 as the per-sample calls, so block and
      // per-sample calls can be mixed on one stream. With the default dest, the input array is
      // overwritten.
      for (i in 0 until length) {
        val sampIn = src[i * srcStride + srcOffset]
        val sampleOut = a0 * sampIn + z1
        z1 = a1 * sampIn + z2 - b1 * sampleOut
        z2 = a2 * sampIn - b2 * sampleOut
        dest[i * destStride + destOffset] = sampleOut
      }
    }
    is Single.FirstOrder -> {
      for (i in 0 until length) {
        val sampIn = src[i * srcStride + srcOffset]
        val sampleOut = a0 * sampIn + z1
        z1 = a1 * sampIn - b1 * sampleOut
        dest[i * destStride + destOffset] = sampleOut
      }
    }
    is Cascaded -> filterArray(
      src, srcOffset, srcStride, dest, destOffset, destStride, length
    )
  }

  inline fun filter(
    input: Double
  ) = when (this) {
    is Single.Biquad -> {
      val res = a0 * input + z1
      z1 = a1 * input + z2 - b1 * res
      z2 = a2 * input - b2 * res
      res
    }
    is Single.FirstOrder -> {
      val res = a0 * input + z1
      z1 = a1 * input - b1 * res
      res
    }
    is Cascaded -> filterOne(input)
  }

  inline fun filter(
    input: Float
  ) = when (this) {
    is Single.Biquad -> {
      val wideInput = input.toDouble()
      val res = a0 * wideInput + z1
      z1 = a1 * wideInput + z2 - b1 * res
      z2 = a2 * wideInput - b2 * res
      res.toFloat()
    }
    is Single.FirstOrder -> {
      val wideInput = input.toDouble()
      val res = a0 * wideInput + z1
      z1 = a1 * wideInput - b1 * res
      res.toFloat()
    }
    is Cascaded -> filterOne(input)
  }

  /**
   * Clears the delay state, and for a chain it clears the state of every section.
   */
  fun reset() {
    return when (this) {
      is Single.Biquad -> resetFilter()
      is Single.FirstOrder -> resetFilter()
      is Cascaded -> resetFilters()
    }
  }

  /**
   * Nested chains are flattened, so combining A with the chain (B, C) gives (A, B, C). The
   * sections stay shared and are not copied.
   */
  infix fun combine(other: Filter): Cascaded {
    return when {
      this is Filter.Single && other is Filter.Single -> Filter.Cascaded(arrayOf(this, other))
      this is Filter.Cascaded && other is Filter.Cascaded -> Filter.Cascaded(this.filters + other.filters)
      this is Filter.Cascaded && other is Filter.Single -> Filter.Cascaded(this.filters + other)
      this is Filter.Single && other is Filter.Cascaded -> Filter.Cascaded(arrayOf<Single>(this) + other.filters)
      else -> error("unreachable")
    }
  }

}
