/*
 * A 3×3 matrix stored row-major in a 9-element array, with element access, row, column and
 * diagonal sequences, addition and multiplication. The setters write into the array passed to the
 * constructor.
 */
package vet.inpulse.math.linalg

import vet.inpulse.math.filterByIndex

data class Matrix3x3(val data: DoubleArray) {
    init {
        require(data.size == 9) { "data size is not 9" }
    }

    constructor() : this(DoubleArray(9))

    operator fun get(i: Int, j: Int): Double {
        return data[i * 3 + j]
    }

    operator fun set(i: Int, j: Int, value: Double) {
        data[i * 3 + j] = value
    }

    operator fun set(row: Int, values: Sequence<Double>) {
        for ((i, value) in values.withIndex()) {
            this[row, i] = value
        }
    }

    fun col(j: Int): Sequence<Double> {
        // The progression (j..8) step 3 selects indices j, j+3 and j+6, so column 1 reads indices
        // 1, 4 and 7.
        return data.filterByIndex((j..8) step 3)
    }

    fun diag(): Sequence<Double> {
        return data.filterByIndex((0..8) step 4)
    }

    operator fun plus(other: Matrix3x3): Matrix3x3 {
        return Matrix3x3(DoubleArray(9) {
            data[it] + other.data[it]
        })
    }

    fun row(i: Int): Sequence<Double> {
        return data.filterByIndex((i * 3)..(i * 3 + 2))
    }

    operator fun times(other: Matrix3x3): Matrix3x3 {
        return Matrix3x3().apply {
            for (i in 0..2) {
                for (j in 0..2) {
                    // Each entry is row i of this zipped with column j of other and summed. The
                    // result goes into a fresh zeroed matrix, so neither operand changes.
                    this[i, j] = this@Matrix3x3.row(i).zip(other.col(j)).fold(0.0) { acc, (a, b) ->
                        acc + (a * b)
                    }
                }
            }
        }
    }
}
