/*
 * Turns one loadStreamDataHeadersFromRecordAndType row into a caller-chosen T, using the same
 * seven-column layout as LoadStreamDataHeaderCursorMapper. Record id and stream type go through
 * queries.StreamDataHeaderEntityAdapter, the middle four columns are used raw, and column 6 goes
 * through queries.RecordEntityAdapter.orgIdAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.StreamDataType
import java.util.UUID

/** Decodes one row of the loadStreamDataHeadersFromRecordAndType query and hands it to [mapper]; the org id column may be null. */
internal class LoadStreamDataHeadersFromRecordAndTypeCursorMapper<T : Any>(
    private val mapper: (
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String,
        firstLong: Long,
        secondLong: Long,
        thirdLong: Long,
        orgId: UUID?,
    ) -> T,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> T {
    /**
     * Indexes are fixed, so the select list must keep this order. Columns 0 to 5 are asserted with
     * !! and throw NullPointerException on NULL, while a NULL in column 6 gives a null orgId.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.StreamDataHeaderEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!),
        queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.decode(cursor.getLong(1)!!),
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4)!!,
        cursor.getLong(5)!!,
        cursor.getString(6)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
    )
}
