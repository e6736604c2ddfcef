/*
 * Bundles three blood pressure indexes and checks them with isValid, which needs each value
 * non-negative and each step at least 100 apart, so values of 0, 100 and 200 pass.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class BloodPressureIndexes(
    val systolic: BloodPressureIndex.Systolic,
    val mean: BloodPressureIndex.Mean,
    val diastolic: BloodPressureIndex.Diastolic
) {
    @Suppress("MemberVisibilityCanBePrivate")
    val isValid: Boolean
        get() = (systolic.value >= 0 && mean.value >= 0 && diastolic.value >= 0) &&
            (systolic.value + MINIMUM_SAMPLE_DIFFERENCE <= mean.value) &&
            (mean.value + MINIMUM_SAMPLE_DIFFERENCE <= diastolic.value)

    companion object {
        private const val MINIMUM_SAMPLE_DIFFERENCE = 100
    }
}
