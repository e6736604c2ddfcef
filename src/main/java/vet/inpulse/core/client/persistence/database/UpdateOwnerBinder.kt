/*
 * Binds the nine parameters of an owner update into a prepared statement when invoked. Most fields
 * pass through unchanged, while gender and id go through the owner adapters held by queries. The
 * index sequence must follow the statement's placeholder order.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement
import vet.inpulse.core.models.model.Gender

/** Binds the arguments of the owner update statement. */
internal class UpdateOwnerBinder(
  private val name: String?,
  private val gender: Gender?,
  private val refId: String?,
  private val phoneNumber: String?,
  private val email: String?,
  private val address: String?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, name)
    // Gender is encoded to a long; a null gender skips the adapter and binds SQL null.
    execute.bindLong(1, gender?.let { queries.OwnerEntityAdapter.genderAdapter.encode(it) })
    execute.bindString(2, refId)
    execute.bindString(3, phoneNumber)
    execute.bindString(4, email)
    execute.bindString(5, address)
    execute.bindLong(6, lastModified)
    execute.bindBoolean(7, deleted)
    execute.bindString(8, queries.OwnerEntityAdapter.idAdapter.encode(id))
  }
}
