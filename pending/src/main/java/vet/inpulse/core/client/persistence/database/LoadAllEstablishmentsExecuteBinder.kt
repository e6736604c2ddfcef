package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllEstablishmentsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllEstablishmentsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // Slot 0 gets the encoded establishment orgId, or null when the query has none.
        executeQuery.d(0, query.orgId?.let { queries.EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
    }
}
