package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllVeterinariansExecuteBinder(
    private val query: SynchronizableQueries.LoadAllVeterinariansQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The veterinarian orgId goes to slot 0 encoded, or as null when the query carries none.
        executeQuery.d(0, query.orgId?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
    }
}
