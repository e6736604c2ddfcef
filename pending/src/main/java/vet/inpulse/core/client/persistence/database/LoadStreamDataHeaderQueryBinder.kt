package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadStreamDataHeaderQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadStreamDataHeaderQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        executeQuery.d(
            0,
            queries.StreamDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // The streamType is encoded and goes through e at index 1, between the encoded recordId
        // and the raw streamId.
        executeQuery.e(
            1,
            queries.StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(query.streamType)
        )
        executeQuery.d(
            2,
            query.streamId
        )
    }
}
