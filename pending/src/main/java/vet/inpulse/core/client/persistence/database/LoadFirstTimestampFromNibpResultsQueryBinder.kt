package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadFirstTimestampFromNibpResultsQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadFirstTimestampFromNibpResultsQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // The recordId is encoded with the NibpResultEntity recordId adapter before d receives it
        // at index 0.
        executeQuery.d(
            0,
            queries.NibpResultEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
