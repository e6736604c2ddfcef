package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadStreamDataHeadersToUploadQueryBinder(
    private val query: RecordDataQueries.LoadStreamDataHeadersToUploadQuery,
    private val queries: RecordDataQueries
) : Function1<e_2, Unit> {
    override fun invoke(executeQuery: e_2) {
        // A null orgId skips the RecordEntity adapter and passes null at index 0, so encode never
        // sees null.
        executeQuery.d(
            0,
            query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) }
        )
    }
}
