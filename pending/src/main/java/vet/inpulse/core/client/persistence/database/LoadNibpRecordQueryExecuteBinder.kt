package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadNibpRecordQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadNibpRecordQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // The single id goes to position 0, encoded by the NibpRecordEntityAdapter id adapter.
    statement.d(0, queries.NibpRecordEntityAdapter.idAdapter.encode(query.id))
  }
}
