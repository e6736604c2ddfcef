package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllPatientsExecuteBinder(
    private val query: SynchronizableQueries.LoadAllPatientsQuery,
    private val queries: SynchronizableQueries
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The patient orgId is encoded only if non-null, then placed at index 0.
        executeQuery.d(0, query.orgId?.let { queries.PatientEntityAdapter.orgIdAdapter.encode(it) })
    }
}
