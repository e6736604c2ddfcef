/*
 * Fills the nine parameters of an establishment update in a prepared statement, in a fixed index
 * order that must match the statement's placeholders. Only the id needs an adapter; every other
 * value is bound as given, nulls included.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement

/** Binds the arguments of the establishment update statement. */
internal class UpdateEstablishmentBinder(
  private val name: String?,
  private val address: String?,
  private val cnpj: String?,
  private val legalName: String?,
  private val phone: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val logoUrl: String?,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, name)
    execute.bindString(1, address)
    execute.bindString(2, cnpj)
    execute.bindString(3, legalName)
    execute.bindString(4, phone)
    execute.bindLong(5, lastModified)
    execute.bindBoolean(6, deleted)
    execute.bindString(7, logoUrl)
    // The id is non-null, so it is always encoded and bound, here at index 8.
    execute.bindString(8, queries.EstablishmentEntityAdapter.idAdapter.encode(id))
  }
}
