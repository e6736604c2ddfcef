package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEcgReportExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgReportQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The report id is the sole parameter, encoded by the ECG report adapter.
        executeQuery.d(0, queries.EcgReportEntityAdapter.idAdapter.encode(query.id))
    }
}
