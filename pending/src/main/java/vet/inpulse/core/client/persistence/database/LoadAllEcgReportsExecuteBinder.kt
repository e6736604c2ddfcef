package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllEcgReportsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllEcgReportsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // A null orgId passes through as null; only non-null values reach the adapter.
        executeQuery.d(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
    }
}
