package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadOwnerQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadOwnerQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Only one id, always at position 0, encoded by the owner id adapter.
    statement.d(0, queries.OwnerEntityAdapter.idAdapter.encode(query.id))
  }
}
