package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAnestheticRecordExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadAnestheticRecordQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The only parameter is the anesthetic record id, encoded through its own adapter.
        executeQuery.d(0, queries.AnestheticRecordEntityAdapter.idAdapter.encode(query.id))
    }
}
