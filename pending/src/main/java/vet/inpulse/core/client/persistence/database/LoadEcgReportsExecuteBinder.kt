package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEcgReportsExecuteBinder(
    private val query: SynchronizableQueries.LoadEcgReportsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // Indices come from forEachIndexed, so three ids fill slots 0, 1 and 2.
        query.id.forEachIndexed { index, id ->
            executeQuery.d(index, queries.EcgReportEntityAdapter.idAdapter.encode(id))
        }
    }
}
