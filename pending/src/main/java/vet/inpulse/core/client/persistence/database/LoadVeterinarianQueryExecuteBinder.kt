package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadVeterinarianQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadVeterinarianQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // A single veterinarian id, encoded by its entity adapter, goes to position 0.
    statement.d(0, queries.VeterinarianEntityAdapter.idAdapter.encode(query.id))
  }
}
