package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllOwnersExecuteBinder(
    private val query: SynchronizableQueries.LoadAllOwnersQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The owner orgId is encoded only when present; an absent orgId gives null at slot 0.
        executeQuery.d(0, query.orgId?.let { queries.OwnerEntityAdapter.orgIdAdapter.encode(it) })
    }
}
