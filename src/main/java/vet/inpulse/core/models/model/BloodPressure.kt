/*
 * Represents a blood pressure reading in mmHg as one of three typed value classes: systolic,
 * diastolic or mean. The kind of reading stays attached to the number, and each subtype's
 * compareTo hands ordering off to BloodPressureComparisons.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

sealed interface BloodPressure : Comparable<BloodPressure> {
    val mmHg: Int
    val value: Int get() = mmHg

    override fun compareTo(other: BloodPressure): Int = BloodPressureComparisons.compareDefault(this, other)

    /**
     * Being a value class, kotlinx.serialization encodes it as the bare Int, so the serialized
     * form does not record the subtype.
     */
    @Serializable
    @JvmInline
    value class Systolic(override val mmHg: Int) : BloodPressure {
        override fun compareTo(other: BloodPressure): Int = BloodPressureComparisons.compare(this, other)
    }

    @Serializable
    @JvmInline
    value class Diastolic(override val mmHg: Int) : BloodPressure {
        override fun compareTo(other: BloodPressure): Int = BloodPressureComparisons.compare(this, other)
    }

    @Serializable
    @JvmInline
    value class Mean(override val mmHg: Int) : BloodPressure {
        override fun compareTo(other: BloodPressure): Int = BloodPressureComparisons.compare(this, other)
    }
}
