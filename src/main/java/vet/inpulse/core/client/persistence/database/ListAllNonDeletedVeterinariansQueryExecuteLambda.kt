package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class ListAllNonDeletedVeterinariansQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedVeterinariansQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * When orgId is null, position 0 receives null and orgIdAdapter is not called.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.bindString(0, query.orgId?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
  }
}
