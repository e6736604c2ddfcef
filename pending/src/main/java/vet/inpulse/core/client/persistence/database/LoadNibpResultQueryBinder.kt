package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadNibpResultQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadNibpResultQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        executeQuery.d(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // Unlike recordId, the timestamp goes to e at index 1 as is, with no adapter.
        executeQuery.e(
            1,
            query.timestamp
        )
    }
}
