package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class EcgRecordExistsQueryExecuteLambda(
  private val queries: SynchronizableQueries,
  private val query: SynchronizableQueries.EcgRecordExistsQuery,
) : (e_2) -> Unit {
  /**
   * Sets only position 0, from the captured query's id via idAdapter.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded id as a string at index 0
    stmt.d(0, queries.EcgRecordEntityAdapter.idAdapter.encode(query.id))
  }
}
