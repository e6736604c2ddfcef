package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEcgReportsFromExamExecuteBinder(
    private val queries: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadEcgReportsFromExamQuery
) : Function1<e_2, Unit> {
    override operator fun invoke(executeQuery: e_2) {
        // The exam id, encoded with the report's examId adapter, fills slot 0.
        executeQuery.d(0, queries.EcgReportEntityAdapter.examIdAdapter.encode(query.examId))
    }
}
