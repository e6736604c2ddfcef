package vet.inpulse.core.models.model

/**
 * Indexes of any kind are ordered by their sample position.
 */
object BloodPressureIndexComparisons {
    fun compare(a: BloodPressureIndex, b: BloodPressureIndex): Int = a.index.compareTo(b.index)

    fun compareDefault(a: BloodPressureIndex, b: BloodPressureIndex): Int = compare(a, b)
}
