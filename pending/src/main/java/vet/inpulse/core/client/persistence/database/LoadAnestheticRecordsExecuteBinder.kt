package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAnestheticRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadAnestheticRecordsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // Each id lands at its list position: ids [a, b] fill slots 0 and 1, and an empty list
        // binds nothing.
        query.id.forEachIndexed { index, id ->
            executeQuery.d(index, queries.AnestheticRecordEntityAdapter.idAdapter.encode(id))
        }
    }
}
