/*
 * Fills the single parameter, index 0, of LoadAllMonitorEventsFromRecordQuery's prepared statement
 * with the query's recordId, turned into a string by MonitorEventEntityAdapter's recordIdAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllMonitorEventsFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllMonitorEventsFromRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.MonitorEventEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
