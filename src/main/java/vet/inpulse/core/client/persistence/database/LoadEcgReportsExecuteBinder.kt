/*
 * Binds each ECG report id in the query to its own statement parameter, encoded by the ECG report
 * entity's id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEcgReportsExecuteBinder(
    private val query: SynchronizableQueries.LoadEcgReportsQuery<*>,
    private val queries: SynchronizableQueries
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        // A list's position becomes its parameter index, so ids [a, b] bind at 0 and 1; an empty
        // list binds nothing.
        query.id.forEachIndexed { index, id ->
            executeQuery.bindString(index, queries.EcgReportEntityAdapter.idAdapter.encode(id))
        }
    }
}
