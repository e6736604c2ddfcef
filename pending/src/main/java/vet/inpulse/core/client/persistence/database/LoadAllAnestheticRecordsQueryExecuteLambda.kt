package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadAllAnestheticRecordsQueryExecuteLambda(
  private val query: SynchronizableQueries.LoadAllAnestheticRecordsQuery,
  private val queries: SynchronizableQueries,
) : (e_2) -> Unit {
  /**
   * orgId is encoded with RecordEntityAdapter's orgIdAdapter; null skips encoding and stays null.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.d(0, query.orgId?.let { queries.RecordEntityAdapter.orgIdAdapter.encode(it) })
  }
}
