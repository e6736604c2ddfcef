/*
 * Provides least-squares polynomial fits, a ratio-based list filter, a power-of-two level check,
 * and strided copy, fill and transpose helpers for DoubleArray data. The fits walk zipped x and y
 * sequences once, keep running sums in a local accumulator, then solve the normal equations,
 * directly for a line or through gaussianElimination for a parabola. Zipping stops at the shorter
 * sequence, so extra values are ignored. The functions share no state and can be called in any
 * order.
 */
package vet.inpulse.math

import kotlin.math.pow
import vet.inpulse.math.linalg.Matrix3x3
import vet.inpulse.math.linalg.Vec3
import vet.inpulse.math.linalg.gaussianElimination

/**
 * Solves the closed-form normal equations; for points (0,1),(1,3): n=2, Ex=1, Ey=4, Exy=3, Ex2=1,
 * so the slope is (6-4)/(2-1)=2 and the intercept is (4-2)/2=1.
 */
fun firstOrderFit(xs: Sequence<Double>, ys: Sequence<Double>): FirstOrderPoly {
    data class Accumulator(
            var n: Double = 0.0,
            var Ex: Double = 0.0,
            var Ey: Double = 0.0,
            var Exy: Double = 0.0,
            var Ex2: Double = 0.0
    )

    val constTerm: Double
    val linTerm: Double

    val acc = Accumulator()

    (xs zip ys).forEach { (x: Double, y: Double) ->
        acc.n += 1
        acc.Ex += x
        acc.Ey += y
        acc.Exy += x * y
        acc.Ex2 += x.pow(2.0)
    }

    if (acc.n >= 2) {
        // When every x is equal the denominator is zero, so the terms come out non-finite instead
        // of raising an exception.
        linTerm = (acc.n * acc.Exy - acc.Ex * acc.Ey) / (acc.n * acc.Ex2 - acc.Ex.pow(2.0))
        constTerm = 1 / acc.n * (acc.Ey - acc.Ex * linTerm)
    } else {
        throw IllegalArgumentException("Sequences have less than the required 2 data points")
    }
    return FirstOrderPoly(a = linTerm, b = constTerm)
}

/**
 * Squares a*t + b, giving the coefficients a², 2ab and b².
 */
fun firstOrderPolySquare(a: Double, b: Double): SecondOrderPoly {
    return SecondOrderPoly(a = a * a, b = 2 * a * b, c = b * b)
}

/**
 * Fits the slope k of y = k * x (a line through the origin) by least squares.
 */
fun leastSquaresFit(xs: Sequence<Double>, ys: Sequence<Double>): Double {
    // Each residual (y - kx)² is a quadratic in k, and their sum is minimised where 2Ak + B = 0;
    // for (1,2),(2,4): A=5, B=-20, k=2. An empty input makes reduce throw.
    val polySum: SecondOrderPoly = (xs zip ys)
            .map { (x: Double, y: Double) -> firstOrderPolySquare(-x, y) }
            .reduce(SecondOrderPoly::plus)
    return polySum.b / -(2 * polySum.a)
}

/**
 * Counts steps rather than elements, so 0..4 gives 4.
 */
fun IntProgression.length(): Int = (last - first) / step

/**
 * Keeps the items after the first whose value, relative to the last accepted value,
 * lies within [minRatio, maxRatio]. Items with a value of 0 are skipped.
 */
fun <T> ratioFilter(
        items: List<T>,
        minRatio: Double,
        maxRatio: Double,
        valueFunction: (T) -> Double
): List<T> {
    if (items.isEmpty()) {
        return mutableListOf()
    }
    val firstValue: Double = valueFunction(items.first())
    // The first item serves only as the reference and is never part of the result.
    val start: Double = if (firstValue != 0.0) firstValue else throw IllegalArgumentException("first value can't be 0")
    return items.subList(1, items.size).fold(start to mutableListOf<T>()) { acc: Pair<Double, MutableList<T>>, t: T ->
        val value: Double = valueFunction(t)
        if (value != 0.0) {
            // Rejected items leave the reference unchanged; with a range of 0.8..1.25, values
            // 10,12,20,13 keep 12 (1.2) and 13 (13/12≈1.08) but drop 20 (20/12≈1.67).
            val ratio: Double = value / acc.first
            if (ratio in minRatio..maxRatio) {
                acc.second.add(t)
                value to acc.second
            } else acc
        } else acc
    }.second
}

/**
 * Returns binaryLog(length) once length passes isBinary and level lies between 0 and that value
 * inclusive.
 */
fun requireBinaryAndGetMaxLevel(length: Int, level: Int): Int {
    if (!length.isBinary()) {
        throw IllegalArgumentException("length is not power of 2")
    }
    val maxLevel = binaryLog(length)
    if (level !in 0..maxLevel) {
        throw IllegalArgumentException("level is out of range of given array")
    }
    return maxLevel
}

fun copy(
        src: DoubleArray,
        srcOffset: Int,
        srcStride: Int,
        dest: DoubleArray,
        destOffset: Int,
        destStride: Int,
        length: Int
) {
    // Offset 1 with stride 2 touches indices 1, 3, 5 and so on.
    for (i: Int in 0 until length) {
        dest[destOffset + i * destStride] = src[srcOffset + i * srcStride]
    }
}

fun copy(src: DoubleArray, srcIndexes: IntProgression, dest: DoubleArray, destOffset: Int, destStride: Int) {
    // i is the position within srcIndexes and sets the destination slot.
    for ((i: Int, index: Int) in srcIndexes.withIndex()) {
        dest[destOffset + i * destStride] = src[index]
    }
}

fun copy(src: DoubleArray, srcIndexes: IntProgression, dest: DoubleArray, destIndexes: IntProgression) {
    // Pairs stop at the shorter progression.
    for ((srcIndex: Int, destIndex: Int) in srcIndexes zip destIndexes) {
        dest[destIndex] = src[srcIndex]
    }
}

/**
 * Covers the half-open range from offset to offset + length.
 */
fun fill(data: DoubleArray, offset: Int, length: Int, value: Double) {
    (offset until offset + length).forEach { i: Int -> data[i] = value }
}

fun transpose(data: Array<DoubleArray>): Array<DoubleArray> {
    val height: Int = data.size
    // Width comes from the first row, so an empty outer array throws, and a shorter row throws
    // once j passes its size.
    val width: Int = data.first().size
    val transposed: Array<DoubleArray> = Array(width) { DoubleArray(height) }
    for (i: Int in 0 until height) {
        for (j: Int in 0 until width) {
            transposed[j][i] = data[i][j]
        }
    }
    return transposed
}

fun secondOrderPolyFit(xs: Sequence<Double>, ys: Sequence<Double>): SecondOrderPoly {
    data class Accumulator(
            var n: Double = 0.0,
            var Ex: Double = 0.0,
            var Ex2: Double = 0.0,
            var Ex3: Double = 0.0,
            var Ex4: Double = 0.0,
            var Ey: Double = 0.0,
            var Eyx: Double = 0.0,
            var Eyx2: Double = 0.0
    )

    val acc = Accumulator()
    for ((xi: Double, yi: Double) in xs zip ys) {
        acc.n++
        acc.Ex += xi
        acc.Ex2 += xi.pow(2.0)
        acc.Ex3 += xi.pow(3)
        acc.Ex4 += xi.pow(4)
        acc.Ey += yi
        acc.Eyx += yi * xi
        acc.Eyx2 += yi * xi.pow(2.0)
    }
    if (acc.n >= 3) {
        // Rows are the normal equations for the constant, linear and quadratic coefficients in
        // that order.
        val res = gaussianElimination(
                Matrix3x3(
                        doubleArrayOf(
                                acc.n, acc.Ex, acc.Ex2,
                                acc.Ex, acc.Ex2, acc.Ex3,
                                acc.Ex2, acc.Ex3, acc.Ex4
                        )
                ),
                Vec3(acc.Ey, acc.Eyx, acc.Eyx2)
        )
        // The solution is ordered constant, linear, quadratic, so it is reversed to fill a, b, c.
        return SecondOrderPoly(res.z, res.y, res.x)
    } else {
        throw IllegalArgumentException("Sequences have less than the required 3 data points")
    }
}
