/*
 * Fills the single parameter, index 0, of LoadAllRecordDataHeadersFromRecordQuery's statement with
 * recordId, turned into a string by RecordDataHeaderEntityAdapter's recordIdAdapter before
 * binding.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllRecordDataHeadersFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllRecordDataHeadersFromRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.RecordDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
