/*
 * Reads the same three columns, in the same order and through the same adapters, as
 * RecordDataHeaderCursorMapper. It gives mapper a UUID, a RecordDataType and a raw Long timestamp.
 * A NULL in any column throws, and the query must keep this column order.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.RecordDataType

private class RecordDataHeaderFromRecordCursorMapper<R>(
    private val mapper: (
        recordId: UUID,
        recordDataType: RecordDataType,
        timestamp: Long,
    ) -> R,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> R {
    override fun invoke(cursor: SqlCursor): R = mapper(
        queries.RecordDataHeaderEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!),
        queries.RecordDataHeaderEntityAdapter.recordDataTypeAdapter.decode(cursor.getLong(1)!!),
        cursor.getLong(2)!!,
    )
}
