/*
 * Binds the query's examId, encoded by the ECG report entity's examId adapter, as the only
 * parameter of the statement that loads the ECG reports of one exam.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEcgReportsFromExamExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgReportsFromExamQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.EcgReportEntityAdapter.examIdAdapter.encode(query.examId))
    }
}
