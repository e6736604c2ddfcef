/*
 * Binds deleted, recordId and timestamp to statement parameters 0, 1 and 2, so this order must
 * match the statement's placeholders.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement
import java.util.UUID

@Suppress("FunctionName", "UNCHECKED_CAST")
internal class UpdateDeleteStatusNibpResultBinder(
    private val deleted: Boolean,
    private val queries: RecordDataQueries,
    private val recordId: UUID,
    private val timestamp: Long
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(statement: SqlPreparedStatement) {
		statement.bindBoolean(0, deleted)

		// The UUID is bound as the String produced by the NibpResultEntity recordId adapter.
		statement.bindString(1, queries.NibpResultEntityAdapter.recordIdAdapter.encode(recordId))

		statement.bindLong(2, timestamp)

    }
}
