/*
 * One MonitorEventEntity row: an event of a record at a timestamp, with an optional type and
 * description. Its Adapter supplies the encoders that RecordDataQueries uses for the two UUIDs and
 * the event type.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.MonitorEventType

data class MonitorEventEntity(
    val id: UUID,
    val eventDescription: String?,
    val timestamp: Long,
    val eventType: MonitorEventType?,
    val recordId: UUID,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val eventTypeAdapter: ColumnAdapter<MonitorEventType, Long>,
        val recordIdAdapter: ColumnAdapter<UUID, String>,
    )
}
