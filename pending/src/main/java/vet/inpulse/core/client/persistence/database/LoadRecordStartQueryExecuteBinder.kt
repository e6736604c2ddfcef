package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadRecordStartQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadRecordStartQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Record ids go through RecordEntityAdapter's id adapter; the only value is at position 0.
    statement.d(0, queries.RecordEntityAdapter.idAdapter.encode(query.id))
  }
}
