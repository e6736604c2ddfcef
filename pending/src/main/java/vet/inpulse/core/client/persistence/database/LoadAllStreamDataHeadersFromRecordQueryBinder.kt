package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllStreamDataHeadersFromRecordQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadAllStreamDataHeadersFromRecordQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // The recordId is encoded with the StreamDataHeaderEntity recordId adapter before d
        // receives it at index 0.
        executeQuery.d(
            0,
            queries.StreamDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
    }
}
