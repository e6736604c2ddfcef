package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEcgRecordExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgRecordQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // There is one parameter: the ECG record id, encoded and placed at index 0.
        executeQuery.d(0, queries.EcgRecordEntityAdapter.idAdapter.encode(query.id))
    }
}
