package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

import vet.inpulse.core.models.model.MonitorEventType

/**
 * Reads columns by position, so indexes 0 to 4 must match the query's select order.
 */
internal class LoadAllMonitorEventsFromRecordCursorMapper<out T: Any>(
    private val mapper: (
        id: UUID,
        eventDescription: String?,
        timestamp: Long,
        eventType: MonitorEventType?,
        recordId: UUID
    ) -> T,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> T by {
    /**
     * The eventDescription is passed through as read and may be null. The event type is decoded only when not
     * NULL.
     */
    mapper(
        queries.MonitorEventEntityAdapter.idAdapter.decode(it.getString(0)!!),
        it.getString(1),
        it.getLong(2)!!,
        it.getLong(3)?.let(queries.MonitorEventEntityAdapter.eventTypeAdapter::decode),
        queries.MonitorEventEntityAdapter.recordIdAdapter.decode(it.getString(4)!!)
    )
}
