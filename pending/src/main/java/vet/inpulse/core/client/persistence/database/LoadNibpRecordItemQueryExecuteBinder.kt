package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadNibpRecordItemQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadNibpRecordItemQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Encodes through RecordEntityAdapter, while LoadNibpRecordQuery uses the
    // NibpRecordEntityAdapter id adapter.
    statement.d(0, queries.RecordEntityAdapter.idAdapter.encode(query.id))
  }
}
