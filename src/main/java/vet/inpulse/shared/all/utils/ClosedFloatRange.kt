/*
 * The Float counterpart of the Double range. It does not override equals, so a map keyed by these
 * ranges matches only the same instance.
 */
package vet.inpulse.shared.all.utils

import kotlin.ranges.ClosedFloatingPointRange

class ClosedFloatRange(override val start: Float, override val endInclusive: Float) : ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean {
        return a <= b
    }

    override fun toString(): String {
        return "($start..$endInclusive)"
    }
}
