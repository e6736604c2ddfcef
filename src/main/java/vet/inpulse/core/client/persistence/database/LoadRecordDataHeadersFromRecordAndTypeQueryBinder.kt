package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Fills the two parameters of LoadRecordDataHeadersFromRecordAndTypeQuery, both through
 * RecordDataHeaderEntityAdapter: recordId is encoded to a string for index 0, and recordDataType
 * is encoded for index 1.
 */
internal class LoadRecordDataHeadersFromRecordAndTypeQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadRecordDataHeadersFromRecordAndTypeQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.RecordDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // recordDataType is bound with bindLong, so its adapter's encode output is the long
        // compared here; index 1 is the second placeholder.
        executeQuery.bindLong(
            1,
            queries.RecordDataHeaderEntityAdapter.recordDataTypeAdapter.encode(query.recordDataType)
        )
    }
}
