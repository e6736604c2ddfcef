/*
 * Serializable float value stamped with the time required by TimedValue.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable

@Serializable
data class TimedFloat (
    override val time: Long,
    val value: Float
) : TimedValue
