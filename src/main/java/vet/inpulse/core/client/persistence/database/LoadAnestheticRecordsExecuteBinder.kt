/*
 * Binds each anesthetic record id in the query to its own statement parameter, encoded by the
 * anesthetic record entity's id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAnestheticRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadAnestheticRecordsQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        // A list's position becomes its parameter index, so ids [a, b] bind at 0 and 1; an empty
        // list binds nothing.
        query.id.forEachIndexed { index, id ->
            executeQuery.bindString(index, queries.AnestheticRecordEntityAdapter.idAdapter.encode(id))
        }
    }
}
