package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class ListAllNonDeletedNibpRecordsQueryExecuteLambda(
  private val query: SynchronizableQueries.ListAllNonDeletedNibpRecordsQuery,
  private val queries: SynchronizableQueries,
) : (e_2) -> Unit {
  /**
   * recordOrgId uses RecordEntityAdapter's orgIdAdapter; a null value skips encoding and stays
   * null.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded record org id (or null) as a string at index 0
    stmt.d(0, query.recordOrgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
  }
}
