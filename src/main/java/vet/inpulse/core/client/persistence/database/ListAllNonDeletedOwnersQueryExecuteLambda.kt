package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class ListAllNonDeletedOwnersQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedOwnersQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * A null orgId goes to position 0 as null, skipping the adapter.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.bindString(0, query.orgId?.let { queries.OwnerEntityAdapter.orgIdAdapter.encode(it) })
  }
}
