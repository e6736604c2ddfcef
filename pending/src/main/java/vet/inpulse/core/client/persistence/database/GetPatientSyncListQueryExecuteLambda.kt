package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class GetPatientSyncListQueryExecuteLambda(
  private val query: SynchronizableQueries.GetPatientSyncListQuery,
  private val queries: SynchronizableQueries,
) : (e_2) -> Unit {
  /**
   * A null orgId goes to position 0 as null, skipping the adapter.
   */
  override fun invoke(stmt: e_2) {
    // binds the encoded org id (or null) as a string at index 0
    stmt.d(0, query.orgId?.let { queries.PatientEntityAdapter.orgIdAdapter.encode(it) })
  }
}
