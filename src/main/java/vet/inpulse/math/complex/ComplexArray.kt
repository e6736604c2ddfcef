package vet.inpulse.math.complex

/**
 * [size] complex numbers stored as interleaved real and imaginary parts.
 */
class ComplexArray(val size: Int) {
    private val data = DoubleArray(2 * size)

    fun get(index: Int, out: Complex) = out.set(data[2 * index], data[2 * index + 1])

    fun set(index: Int, value: Complex) {
        data[2 * index] = value.re
        data[2 * index + 1] = value.im
    }
}
