package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllNibpRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllNibpRecordsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // A null orgId stays null at slot 0, so the adapter never sees a null.
        executeQuery.d(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
    }
}
