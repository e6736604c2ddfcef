package vet.inpulse.core.client.persistence.database

import java.util.UUID

import p4.e_2

/**
 * Passes deleted, lastModified and the adapter-encoded id at positions 0, 1 and 2. None of them
 * may be null.
 */
internal class SynchronizableQueriesUpdateDeleteStatusFromRecord1(
  private val deleted: Boolean,
  private val lastModified: Long,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<e_2, Unit> {
  public override fun invoke(statement: e_2): Unit {
    statement.f(0, deleted)
    statement.e(1, lastModified)
    statement.d(2, queries.RecordEntityAdapter.idAdapter.encode(id))
  }
}
