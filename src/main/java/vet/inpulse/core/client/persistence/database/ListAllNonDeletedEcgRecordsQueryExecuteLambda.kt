package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class ListAllNonDeletedEcgRecordsQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedEcgRecordsQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * recordOrgId uses RecordEntityAdapter's orgIdAdapter; a null value skips encoding and stays
   * null.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded record org id (or null) as a string at index 0
    stmt.bindString(0, query.recordOrgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
  }
}
