/*
 * Serializable reading of systolic, mean and diastolic values plus time, each defaulting to zero.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable

@Serializable
data class NibpResultV1(
    val systolicValue: Int = 0,
    val meanValue: Int = 0,
    val diastolicValue: Int = 0,
    val measurementTime: Long = 0
)
