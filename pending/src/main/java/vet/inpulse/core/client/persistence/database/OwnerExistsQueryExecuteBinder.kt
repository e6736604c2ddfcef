package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class OwnerExistsQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.OwnerExistsQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // The owner id is encoded the same way as in LoadOwnerQuery, at position 0.
    statement.d(0, queries.OwnerEntityAdapter.idAdapter.encode(query.id))
  }
}
