package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadNonDeletedNibpResultsQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadNonDeletedNibpResultsQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // The recordId is encoded with the NibpResultEntity adapter before d receives it at index
        // 0.
        executeQuery.d(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
