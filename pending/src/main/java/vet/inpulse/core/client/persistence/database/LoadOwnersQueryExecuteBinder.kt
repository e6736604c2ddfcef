package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadOwnersQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadOwnersQuery,
    private val `queries`: SynchronizableQueries,
) : Function1<e_2, Unit> {
  /**
   * Positions follow list order, so two ids land at 0 and 1; none gives no calls.
   */
  override fun invoke(statement: e_2): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.d(index, queries.OwnerEntityAdapter.idAdapter.encode(id))
    }
  }
}
