package vet.inpulse.math.complex

/**
 * A mutable complex number, reused as a temporary by the in-place FFT.
 */
class Complex(var re: Double = 0.0, var im: Double = 0.0) {
    val magSqr: Double
        get() = re * re + im * im

    fun set(re: Double, im: Double) {
        this.re = re
        this.im = im
    }

    operator fun plusAssign(other: Complex) = set(re + other.re, im + other.im)

    operator fun minusAssign(other: Complex) = set(re - other.re, im - other.im)

    operator fun timesAssign(other: Complex) =
        set(re * other.re - im * other.im, re * other.im + im * other.re)
}
