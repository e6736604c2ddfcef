/*
 * A closed Double range that tests bounds with plain <=, so a NaN bound or value makes contains
 * false and isEmpty true.
 */
package vet.inpulse.shared.all.utils

import kotlin.ranges.ClosedFloatingPointRange

class ClosedDoubleRange(override val start: Double, override val endInclusive: Double) : ClosedFloatingPointRange<Double> {
    override fun lessThanOrEquals(a: Double, b: Double): Boolean {
        return a <= b
    }

    override fun toString(): String {
        // Prints in parentheses, for example (1.0..2.5).
        return "($start..$endInclusive)"
    }
}
