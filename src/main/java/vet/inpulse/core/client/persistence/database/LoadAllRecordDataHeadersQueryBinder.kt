/*
 * Fills parameter index 0 of LoadAllRecordDataHeadersQuery with orgId, encoded by
 * RecordEntityAdapter's orgIdAdapter; a null orgId skips the adapter, and null is passed to
 * bindString.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllRecordDataHeadersQueryBinder(
    private val query: RecordDataQueries.LoadAllRecordDataHeadersQuery<*>,
    private val queries: RecordDataQueries
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) }
        )
    }
}
