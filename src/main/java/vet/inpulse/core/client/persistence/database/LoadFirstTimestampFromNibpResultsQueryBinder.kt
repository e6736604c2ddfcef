/*
 * Fills the single parameter, index 0, of LoadFirstTimestampFromNibpResultsQuery's statement with
 * recordId, turned into a string by NibpResultEntityAdapter's recordIdAdapter before binding.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadFirstTimestampFromNibpResultsQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadFirstTimestampFromNibpResultsQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
