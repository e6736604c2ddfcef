package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class ListAllNonDeletedVeterinariansQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedVeterinariansQuery,
  private val queries: SynchronizableQueries,
) : (e_2) -> Unit {
  /**
   * When orgId is null, position 0 receives null and orgIdAdapter is not called.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.d(0, query.orgId?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
  }
}
