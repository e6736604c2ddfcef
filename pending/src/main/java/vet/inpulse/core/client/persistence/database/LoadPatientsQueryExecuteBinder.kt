package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadPatientsQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadPatientsQuery,
    private val `queries`: SynchronizableQueries,
) : Function1<e_2, Unit> {
  /**
   * Duplicate ids are each passed at their own position; an empty list passes nothing.
   */
  override fun invoke(statement: e_2): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.d(index, queries.PatientEntityAdapter.idAdapter.encode(id))
    }
  }
}
