/*
 * Represents a blood pressure index as one of three typed value classes: systolic, diastolic or
 * mean. It has the same shape as BloodPressure but is a separate type, so an index cannot be
 * compared against an mmHg reading.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

sealed interface BloodPressureIndex : Comparable<BloodPressureIndex> {
    val index: Int
    val value: Int get() = index

    /**
     * Fallback ordering for any implementation that does not override compareTo. The three
     * subtypes below each override it with BloodPressureIndexComparisons.compare.
     */
    override fun compareTo(other: BloodPressureIndex): Int = BloodPressureIndexComparisons.compareDefault(this, other)

    @Serializable
    @JvmInline
    value class Systolic(override val index: Int) : BloodPressureIndex {
        override fun compareTo(other: BloodPressureIndex): Int = BloodPressureIndexComparisons.compare(this, other)
    }

    @Serializable
    @JvmInline
    value class Diastolic(override val index: Int) : BloodPressureIndex {
        override fun compareTo(other: BloodPressureIndex): Int = BloodPressureIndexComparisons.compare(this, other)
    }

    @Serializable
    @JvmInline
    value class Mean(override val index: Int) : BloodPressureIndex {
        override fun compareTo(other: BloodPressureIndex): Int = BloodPressureIndexComparisons.compare(this, other)
    }
}
