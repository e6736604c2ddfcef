package vet.inpulse.math

/**
 * y = f(x) = ax + b
 */
data class FirstOrderPoly(val a: Double, val b: Double)
