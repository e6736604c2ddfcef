/*
 * Binds the delete parameters to a SqlDelight prepared statement: the timestamp at index 0, then
 * the record id at index 1.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DeleteNibpResultEntityStatement(
    private val timestamp: Long,
    private val queries: RecordDataQueries,
    private val recordId: UUID,
) : (SqlPreparedStatement) -> Unit by {
    it.bindLong(0, timestamp)
    /**
     * The UUID is turned into text by the NibpResultEntity record id adapter.
     */
    it.bindString(1, queries.NibpResultEntityAdapter.recordIdAdapter.encode(recordId))
}
