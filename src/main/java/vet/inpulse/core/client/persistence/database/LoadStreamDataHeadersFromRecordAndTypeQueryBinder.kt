package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Fills the two parameters of LoadStreamDataHeadersFromRecordAndTypeQuery through
 * StreamDataHeaderEntityAdapter: recordId is encoded to a string for index 0.
 */
internal class LoadStreamDataHeadersFromRecordAndTypeQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadStreamDataHeadersFromRecordAndTypeQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.StreamDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // streamType is bound with bindLong at index 1, so the long from streamTypeAdapter's
        // encode is the value matched.
        executeQuery.bindLong(
            1,
            queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(query.streamType)
        )
    }
}
