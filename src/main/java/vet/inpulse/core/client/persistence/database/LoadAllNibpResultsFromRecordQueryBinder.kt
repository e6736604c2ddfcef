/*
 * Fills the single parameter, index 0, of LoadAllNibpResultsFromRecordQuery's prepared statement
 * with recordId, turned into a string by NibpResultEntityAdapter's recordIdAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllNibpResultsFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllNibpResultsFromRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
