package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEcgRecordsExecuteBinder(
    private val query: SynchronizableQueries.LoadEcgRecordsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // Slot i receives the i-th id, so reordering the list reorders the bound values.
        query.id.forEachIndexed { index, id ->
            executeQuery.d(index, queries.EcgRecordEntityAdapter.idAdapter.encode(id))
        }
    }
}
