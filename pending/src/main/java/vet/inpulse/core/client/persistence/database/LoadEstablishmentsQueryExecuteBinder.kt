package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadEstablishmentsQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadEstablishmentsQuery,
    private val `queries`: SynchronizableQueries,
) : Function1<e_2, Unit> {
  /**
   * An empty id list makes no calls; three ids fill positions 0, 1 and 2.
   */
  override fun invoke(statement: e_2): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.d(index, queries.EstablishmentEntityAdapter.idAdapter.encode(id))
    }
  }
}
