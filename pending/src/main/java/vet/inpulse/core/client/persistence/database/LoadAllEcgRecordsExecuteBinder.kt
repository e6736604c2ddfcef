package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllEcgRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllEcgRecordsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // A null orgId reaches slot 0 as null; otherwise the record adapter encodes it.
        executeQuery.d(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
    }
}
