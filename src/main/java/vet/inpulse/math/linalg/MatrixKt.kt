/*
 * Provides element-wise operators on Double sequences, where zip stops at the shorter input, and a
 * 3×3 linear solver that overwrites both system and values in place.
 */
@file:JvmName("MatrixKt")

package vet.inpulse.math.linalg

operator fun Sequence<Double>.plus(row: Sequence<Double>): Sequence<Double> {
    return zip(row).map { it.first + it.second }
}

operator fun Sequence<Double>.times(col: Sequence<Double>): Double {
    return zip(col).fold(0.0) { acc, (a, b) -> acc + (a * b) }
}

operator fun Sequence<Double>.times(value: Double): Sequence<Double> {
    return map { it * value }
}

fun gaussianElimination(system: Matrix3x3, values: Vec3): Vec3 {
    for (i in 0..1) {
        for (j in (1 + i)..2) {
            if (system[j, i] == 0.0) continue
            if (system[i, i] == 0.0) continue

            // There is no pivoting, so a zero pivot skips the row. With rows (2,1,0), (4,3,0),
            // (0,0,1) and values (3,7,2), factor -2 makes row 1 (0,1,0) with value 1, and back
            // substitution gives (1, 1, 2).
            val factor = -system[j, i] / system[i, i]

            system[j] = system.row(j) + (system.row(i) * factor)
            values[j] = values[j] + (values[i] * factor)
        }
    }

    val z = values[2] / system[2, 2]
    val y = (values[1] - (system[1, 2] * z)) / system[1, 1]
    val x = (values[0] - (system[0, 1] * y) - (system[0, 2] * z)) / system[0, 0]

    return Vec3(x, y, z)
}
