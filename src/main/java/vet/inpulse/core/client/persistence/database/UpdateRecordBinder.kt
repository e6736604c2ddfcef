/*
 * Binds the seven parameters of a record update into a prepared statement. The three foreign ids
 * are nullable UUIDs that the record adapters encode only when present. recordStart, deleted and
 * lastModified are bound as given.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds the arguments of the record update statement. */
internal class UpdateRecordBinder(
  private val patientId: UUID?,
  private val establishmentId: UUID?,
  private val responsibleId: UUID?,
  private val recordStart: Long,
  private val deleted: Boolean,
  private val lastModified: Long,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, patientId?.let { queries.RecordEntityAdapter.patientIdAdapter.encode(it) })
    execute.bindString(1, establishmentId?.let { queries.RecordEntityAdapter.establishmentIdAdapter.encode(it) })
    execute.bindString(2, responsibleId?.let { queries.RecordEntityAdapter.responsibleIdAdapter.encode(it) })
    execute.bindLong(3, recordStart)
    // deleted comes before lastModified here, the reverse of the other update binders, so the
    // indexes must match this statement's own placeholders.
    execute.bindBoolean(4, deleted)
    execute.bindLong(5, lastModified)
    execute.bindString(6, queries.RecordEntityAdapter.idAdapter.encode(id))
  }
}
