/*
 * Fills the single parameter, index 0, of LoadAllStreamDataHeadersFromRecordQuery's statement with
 * recordId, turned into a string by StreamDataHeaderEntityAdapter's recordIdAdapter before
 * binding.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllStreamDataHeadersFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllStreamDataHeadersFromRecordQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.StreamDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
