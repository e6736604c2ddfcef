/*
 * Turns the current cursor row into a caller-chosen T by reading seven columns by position. It
 * decodes the UUID and StreamDataType columns with adapters held by the given RecordDataQueries
 * and passes all seven values to the mapper.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.StreamDataType

@Suppress("FunctionName", "UNCHECKED_CAST")
internal class StreamDataHeadersToUploadCursorMapper<out T: Any>(
    private val mapper: (
        recordId: UUID,
        streamType: StreamDataType,
        streamId: String,
        limit: Long,
        offset: Long,
        skip: Long,
        orgId: UUID?,
    ) -> T,
    private val queries: RecordDataQueries
) : Function1<SqlCursor, T> {
    /**
     * Columns 0 to 5 throw if null; a null column 6 stays null, and any other value is decoded
     * with the RecordEntity orgId adapter.
     */
    override fun invoke(cursor: SqlCursor) =
        mapper(
			queries.StreamDataHeaderEntityAdapter.recordIdAdapter.decode(cursor.getString(0)!!), 
			queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.decode(cursor.getLong(1)!!), 
			cursor.getString(2)!!, 
			cursor.getLong(3)!!, 
			cursor.getLong(4)!!, 
			cursor.getLong(5)!!, 
			cursor.getString(6)?.let { queries.RecordEntityAdapter.orgIdAdapter.decode(it) },
        )
}
