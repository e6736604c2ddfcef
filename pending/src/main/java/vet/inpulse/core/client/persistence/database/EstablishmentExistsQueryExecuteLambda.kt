package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class EstablishmentExistsQueryExecuteLambda(
  private val queries: SynchronizableQueries,
  private val query: SynchronizableQueries.EstablishmentExistsQuery,
) : (e_2) -> Unit {
  /**
   * Sets only position 0 of the statement, from the captured query's id.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded id as a string at index 0
    stmt.d(0, queries.EstablishmentEntityAdapter.idAdapter.encode(query.id))
  }
}
