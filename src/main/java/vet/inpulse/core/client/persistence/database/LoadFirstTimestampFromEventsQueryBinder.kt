/*
 * Fills the single parameter, index 0, of LoadFirstTimestampFromEventsQuery's statement with
 * recordId, turned into a string by MonitorEventEntityAdapter's recordIdAdapter before binding.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadFirstTimestampFromEventsQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadFirstTimestampFromEventsQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.MonitorEventEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
