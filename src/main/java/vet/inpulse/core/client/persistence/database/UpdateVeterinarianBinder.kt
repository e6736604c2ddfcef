/*
 * Binds the eight parameters of a veterinarian update into a prepared statement when invoked with
 * it. Only the id needs conversion, through the veterinarian adapter in queries. signatureUrl is
 * bound after deleted, at index 6, and the id is last at index 7.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds the arguments of the veterinarian update statement. */
internal class UpdateVeterinarianBinder(
  private val name: String?,
  private val crmv: String?,
  private val email: String?,
  private val phone: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val signatureUrl: String?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, name)
    execute.bindString(1, crmv)
    execute.bindString(2, email)
    execute.bindString(3, phone)
    execute.bindLong(4, lastModified)
    execute.bindBoolean(5, deleted)
    execute.bindString(6, signatureUrl)
    execute.bindString(7, queries.VeterinarianEntityAdapter.idAdapter.encode(id))
  }
}
