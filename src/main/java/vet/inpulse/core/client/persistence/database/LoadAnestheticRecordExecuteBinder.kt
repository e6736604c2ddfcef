/*
 * Binds the query's id, encoded by the anesthetic record entity's id adapter, as the first and
 * only parameter of the statement that loads one anesthetic record.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAnestheticRecordExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadAnestheticRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.AnestheticRecordEntityAdapter.idAdapter.encode(query.id))
    }
}
