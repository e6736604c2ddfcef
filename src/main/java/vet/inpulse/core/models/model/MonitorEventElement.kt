/*
 * Timestamped monitor event with an optional description and id, reported as
 * RecordDataType.MONITOR_EVENT.
 */
package vet.inpulse.core.models.model

import java.util.UUID

data class MonitorEventElement(
    override val timestamp: Long,
    val eventDescription: String?,
    val eventType: MonitorEventType,
    val id: UUID? = null
) : RecordDataElement() {
    override fun type(): RecordDataType = RecordDataType.MONITOR_EVENT
}
