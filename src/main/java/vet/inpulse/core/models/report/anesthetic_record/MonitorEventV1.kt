/*
 * Serializable monitor event; measurementTime must be given, type defaults to null, description to
 * empty.
 */
package vet.inpulse.core.models.report.anesthetic_record

import kotlinx.serialization.Serializable
import vet.inpulse.core.models.model.MonitorEventType

@Serializable
data class MonitorEventV1(
    val eventType: MonitorEventType? = null,
    val eventDescription: String = "",
    val measurementTime: Long
)
