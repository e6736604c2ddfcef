/*
 * Binds the query's id, encoded by the ECG record entity's id adapter, as the first and only
 * parameter of the statement that loads one ECG record.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadEcgRecordExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.EcgRecordEntityAdapter.idAdapter.encode(query.id))
    }
}
