package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEstablishmentExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEstablishmentQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The establishment id is encoded before use and is the only bound value.
        executeQuery.d(0, queries.EstablishmentEntityAdapter.idAdapter.encode(query.id))
    }
}
