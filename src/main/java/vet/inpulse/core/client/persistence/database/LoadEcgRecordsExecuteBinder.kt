/*
 * Binds each ECG record id in the query to its own statement parameter, encoded by the ECG record
 * entity's id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEcgRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadEcgRecordsQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        // A list's position becomes its parameter index, so ids [a, b] bind at 0 and 1; an empty
        // list binds nothing.
        query.id.forEachIndexed { index, id ->
            executeQuery.bindString(index, queries.EcgRecordEntityAdapter.idAdapter.encode(id))
        }
    }
}
