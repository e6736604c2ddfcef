package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadNibpRecordsQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadNibpRecordsQuery,
    private val `queries`: SynchronizableQueries,
) : Function1<e_2, Unit> {
  /**
   * An empty id list makes no calls; ids keep their list order from position 0.
   */
  override fun invoke(statement: e_2): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.d(index, queries.NibpRecordEntityAdapter.idAdapter.encode(id))
    }
  }
}
