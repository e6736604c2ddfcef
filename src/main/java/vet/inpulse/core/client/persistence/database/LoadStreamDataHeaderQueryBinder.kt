package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Fills the three parameters of LoadStreamDataHeaderQuery in slot order: recordId, encoded to a
 * string by StreamDataHeaderEntityAdapter, goes to index 0.
 */
internal class LoadStreamDataHeaderQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadStreamDataHeaderQuery<*>
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(
            0,
            queries.StreamDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // streamType is bound with bindLong at index 1, so streamTypeAdapter's encoded long is the
        // value used.
        executeQuery.bindLong(
            1,
            queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(query.streamType)
        )
        // streamId is already a string and goes to index 2 unchanged, with no adapter.
        executeQuery.bindString(
            2,
            query.streamId
        )
    }
}
