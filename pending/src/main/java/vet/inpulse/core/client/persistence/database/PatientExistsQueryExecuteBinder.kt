package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class PatientExistsQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.PatientExistsQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // The patient id goes to position 0, encoded the same way as in LoadPatientQuery.
    statement.d(0, queries.PatientEntityAdapter.idAdapter.encode(query.id))
  }
}
