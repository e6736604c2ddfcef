/*
 * Binds three values for a delete-status update of an establishment: the deleted flag at index 0,
 * the lastModified time at index 1, and the adapter-encoded id at index 2.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SynchronizableQueriesUpdateDeleteStatusFromEstablishment1(
  private val deleted: Boolean,
  private val lastModified: Long,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement): Unit {
    statement.bindBoolean(0, deleted)
    statement.bindLong(1, lastModified)
    statement.bindString(2, queries.EstablishmentEntityAdapter.idAdapter.encode(id))
  }
}
