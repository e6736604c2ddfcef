package vet.inpulse.core.models.model

/**
 * Pressures of any kind are ordered by their mmHg value.
 */
object BloodPressureComparisons {
    fun compare(a: BloodPressure, b: BloodPressure): Int = a.mmHg.compareTo(b.mmHg)

    fun compareDefault(a: BloodPressure, b: BloodPressure): Int = compare(a, b)
}
