package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class GetRecordSyncListQueryExecuteLambda(
  private val query: SynchronizableQueries.GetRecordSyncListQuery<*>,
  private val queries: SynchronizableQueries,
) : (SqlPreparedStatement) -> Unit {
  /**
   * A null orgId reaches position 0 as null, bypassing the adapter; recordType is encoded
   * unconditionally at position 1.
   */
  override fun invoke(stmt: SqlPreparedStatement) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.bindString(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
    // binds the encoded record type as a long at index 1
    stmt.bindLong(1, queries.RecordEntityAdapter.recordTypeAdapter.encode(query.recordType))
  }
}
