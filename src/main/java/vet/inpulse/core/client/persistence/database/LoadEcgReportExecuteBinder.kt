/*
 * Binds the query's id, encoded by the ECG report entity's id adapter, as the first and only
 * parameter of the statement that loads one ECG report.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEcgReportExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgReportQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.EcgReportEntityAdapter.idAdapter.encode(query.id))
    }
}
