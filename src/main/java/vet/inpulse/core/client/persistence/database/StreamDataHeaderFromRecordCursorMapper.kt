/*
 * Decodes a seven-column row in the same way as StreamDataHeaderCursorMapper. Column 0 goes to a
 * UUID and column 1 to a StreamDataType via StreamDataHeaderEntityAdapter, and the stream id,
 * timestamp and both data indices are read raw. Any NULL among columns 0 to 5 throws.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.StreamDataType

private class StreamDataHeaderFromRecordCursorMapper<R>(
    private val mapper: (
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String,
        timestamp: Long,
        dataStartIndex: Long,
        dataEndIndex: Long,
        orgId: UUID?,
    ) -> R,
    private val queries: RecordDataQueries,
) : (SqlCursor) -> R {
    /**
     * orgId is the only nullable value: a NULL column 6 yields null. A present value passes
     * through RecordEntityAdapter.orgIdAdapter.
     */
    override fun invoke(cursor: SqlCursor): R = mapper(
        queries.StreamDataHeaderEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!),
        queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.decode(cursor.getLong(1)!!),
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4)!!,
        cursor.getLong(5)!!,
        cursor.getString(6)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
    )
}
