package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class GetRecordSyncListQueryExecuteLambda(
  private val query: SynchronizableQueries.GetRecordSyncListQuery,
  private val queries: SynchronizableQueries,
) : (e_2) -> Unit {
  /**
   * A null orgId reaches position 0 as null, bypassing the adapter; recordType is encoded
   * unconditionally at position 1.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.d(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
    // binds the encoded record type as a long at index 1
    stmt.e(1, queries.RecordEntityAdapter.recordTypeAdapter.encode(query.recordType))
  }
}
