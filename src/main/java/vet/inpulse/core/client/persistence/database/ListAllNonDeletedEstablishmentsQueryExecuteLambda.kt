package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class ListAllNonDeletedEstablishmentsQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedEstablishmentsQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * When orgId is null, position 0 receives null and orgIdAdapter is not called.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.bindString(0, query.orgId?.let { queries.EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
  }
}
