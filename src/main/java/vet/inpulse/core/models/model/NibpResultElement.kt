/*
 * Holds one serializable NIBP result as a record data element, with its pressures, two index sets,
 * trim bounds, a deletion flag and an optional pulse rate.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization derives field names from these constructor properties, so renaming one
 * changes the encoded form.
 */
@Serializable
data class NibpResultElement(override val timestamp: Long,
                             val bloodPressureValues: BloodPressures,
                             val leftTrimIndex: Int,
                             val calculatedBloodPressureIndexes: BloodPressureIndexes,
                             val bloodPressureIndexes: BloodPressureIndexes,
                             val rightTrimIndex: Int,
                             val deleted: Boolean,
                             val pulsePerMinute: PulsePerMinute?) : RecordDataElement() {
    override fun type(): RecordDataType = RecordDataType.NIBP_RESULT
}
