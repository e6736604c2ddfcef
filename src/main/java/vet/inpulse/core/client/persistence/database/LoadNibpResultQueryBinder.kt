/*
 * Fills the two parameters of LoadNibpResultQuery in slot order: recordId, encoded to a string by
 * NibpResultEntityAdapter, goes to index 0.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadNibpResultQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadNibpResultQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // Unlike recordId, timestamp passes through no adapter and is bound to index 1 as a raw
        // long.
        executeQuery.bindLong(
            1,
            query.timestamp
        )
    }
}
