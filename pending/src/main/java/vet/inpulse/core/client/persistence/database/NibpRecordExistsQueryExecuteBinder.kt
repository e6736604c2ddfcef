package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class NibpRecordExistsQueryExecuteBinder(
    private val `queries`: SynchronizableQueries,
    private val query: SynchronizableQueries.NibpRecordExistsQuery,
) : Function1<e_2, Unit> {
  override fun invoke(statement: e_2): Unit {
    // Uses the NibpRecordEntityAdapter encoding, matching LoadNibpRecordQuery, with the id at
    // position 0.
    statement.d(0, queries.NibpRecordEntityAdapter.idAdapter.encode(query.id))
  }
}
