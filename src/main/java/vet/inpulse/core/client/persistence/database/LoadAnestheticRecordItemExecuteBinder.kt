/*
 * Binds the query's id, encoded by the record entity's id adapter, as the first and only parameter
 * of the statement that loads one anesthetic record item.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAnestheticRecordItemExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadAnestheticRecordItemQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override operator fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(0, queries.RecordEntityAdapter.idAdapter.encode(query.id))
    }
}
