/*
 * Turns one loadRecordDataHeadersFromRecordAndType row into a caller-chosen T. It decodes the
 * record id and data type with queries.RecordDataHeaderEntityAdapter, then passes them with the
 * raw value column to mapper.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.RecordDataType
import java.util.UUID

/** Decodes one row of the loadRecordDataHeadersFromRecordAndType query and hands it to [mapper]. */
internal class LoadRecordDataHeadersFromRecordAndTypeCursorMapper<T : Any>(
    private val mapper: (
        recordId: UUID,
        recordDataType: RecordDataType,
        value: Long,
    ) -> T,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> T {
    /**
     * Columns are read by fixed index 0 to 2 and all three use !!, so a NULL in any of them throws
     * NullPointerException.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.RecordDataHeaderEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!),
        queries.RecordDataHeaderEntityAdapter.recordDataTypeAdapter.decode(cursor.getLong(1)!!),
        cursor.getLong(2)!!,
    )
}
