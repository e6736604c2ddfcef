package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadPatientQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadPatientQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Uses the same patient id adapter as the exists and item queries, at position 0.
    statement.d(0, queries.PatientEntityAdapter.idAdapter.encode(query.id))
  }
}
