/*
 * Groups one systolic, one mean and one diastolic pressure into one serializable value.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

@Serializable
data class BloodPressures(
    val systolic: BloodPressure.Systolic,
    val mean: BloodPressure.Mean,
    val diastolic: BloodPressure.Diastolic
)
