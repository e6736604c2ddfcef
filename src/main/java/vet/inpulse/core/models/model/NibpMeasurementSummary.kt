/*
 * Summarizes one NIBP reading as its time, blood pressures and an optional pulse rate.
 */
package vet.inpulse.core.models.model

data class NibpMeasurementSummary(
    val measurementTime: Long,
    val bloodPressures: BloodPressures,
    val pulsePerMinute: PulsePerMinute?,
)
