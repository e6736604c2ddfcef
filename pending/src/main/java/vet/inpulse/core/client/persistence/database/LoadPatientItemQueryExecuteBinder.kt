package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadPatientItemQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadPatientItemQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Takes patientId rather than an id field, encoded by the patient id adapter, at position 0.
    statement.d(0, queries.PatientEntityAdapter.idAdapter.encode(query.patientId))
  }
}
