package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAnestheticRecordItemExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadAnestheticRecordItemQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The single id is encoded with the shared record adapter and placed at index 0.
        executeQuery.d(0, queries.RecordEntityAdapter.idAdapter.encode(query.id))
    }
}
