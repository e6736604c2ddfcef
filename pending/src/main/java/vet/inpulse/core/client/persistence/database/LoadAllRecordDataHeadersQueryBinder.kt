package vet.inpulse.core.client.persistence.database

import p4.e_2

/**
 * This constructor takes query before queries, the reverse of the record-scoped binders.
 */
internal class LoadAllRecordDataHeadersQueryBinder(
    private val query: RecordDataQueries.LoadAllRecordDataHeadersQuery,
    private val queries: RecordDataQueries
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // A null orgId skips the adapter and passes null at index 0, so encode never sees null.
        executeQuery.d(
            0,
            query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) }
        )
    }
}
