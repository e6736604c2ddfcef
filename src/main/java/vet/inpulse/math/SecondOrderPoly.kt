/*
 * Represents a quadratic in x, with termwise addition and Horner-form evaluation.
 */
package vet.inpulse.math

/**
 * y = f(x) = ax^2 + bx + c
 */
data class SecondOrderPoly(val a: Double, val b: Double, val c: Double) {
    operator fun plus(other: SecondOrderPoly) = SecondOrderPoly(a + other.a, b + other.b, c + other.c)

    fun eval(x: Double): Double = (a * x + b) * x + c
}
