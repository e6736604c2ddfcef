package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadRecordDataHeadersFromRecordAndTypeQueryBinder(
    private val queries: RecordDataQueries,
    private val query: RecordDataQueries.LoadRecordDataHeadersFromRecordAndTypeQuery
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        executeQuery.d(
            0,
            queries.RecordDataHeaderEntityAdapter.recordIdAdapter.encode(query.recordId)
        )
        // Index 1 goes through e, not d, and uses the header's recordDataType adapter rather than
        // its recordId adapter.
        executeQuery.e(
            1,
            queries.RecordDataHeaderEntityAdapter.recordDataTypeAdapter.encode(query.recordDataType)
        )
    }
}
