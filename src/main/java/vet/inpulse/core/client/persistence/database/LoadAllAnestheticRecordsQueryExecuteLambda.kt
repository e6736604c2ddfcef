package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class LoadAllAnestheticRecordsQueryExecuteLambda(
  private val query: SynchronizableQueries.LoadAllAnestheticRecordsQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * orgId is encoded with RecordEntityAdapter's orgIdAdapter; null skips encoding and stays null.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.bindString(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
  }
}
