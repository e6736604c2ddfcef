/*
 * Binds the five parameters of an ECG record update into a prepared statement when invoked with
 * it. Values go in at fixed zero-based indexes that must match the statement's placeholders, with
 * the record id last.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds the arguments of the ECG record update statement. */
internal class UpdateEcgRecordBinder(
  private val refCode: String?,
  private val drugs: String?,
  private val comments: String?,
  private val requestorId: UUID?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, refCode)
    execute.bindString(1, drugs)
    execute.bindString(2, comments)
    // A null requestor binds SQL null without calling the adapter.
    execute.bindString(3, requestorId?.let { queries.EcgRecordEntityAdapter.requestorIdAdapter.encode(it) })
    execute.bindString(4, queries.EcgRecordEntityAdapter.idAdapter.encode(id))
  }
}
