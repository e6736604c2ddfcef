package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadRecordTypeQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.LoadRecordTypeQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Uses the same record id encoding and position as the record start query.
    statement.d(0, queries.RecordEntityAdapter.idAdapter.encode(query.id))
  }
}
