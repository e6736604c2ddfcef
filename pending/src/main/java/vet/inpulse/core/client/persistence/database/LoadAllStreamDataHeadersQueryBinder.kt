package vet.inpulse.core.client.persistence.database

import p4.e_2

/**
 * This constructor takes query before queries, the reverse of the record-scoped binders.
 */
internal class LoadAllStreamDataHeadersQueryBinder(
    private val query: RecordDataQueries.LoadAllStreamDataHeadersQuery,
    private val queries: RecordDataQueries
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // A null orgId bypasses the RecordEntity adapter, so null itself goes to index 0.
        executeQuery.d(
            0,
            query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) }
        )
    }
}
