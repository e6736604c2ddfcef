package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class VeterinarianExistsQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.VeterinarianExistsQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Encoded with the veterinarian id adapter, identical to LoadVeterinarianQuery, at position 0.
    statement.d(0, queries.VeterinarianEntityAdapter.idAdapter.encode(query.id))
  }
}
