/*
 * Reads a nine-column cursor row, decodes the id and org id with the veterinarian adapters from
 * queries, and passes all the values to the supplied mapper, returning its R.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

import app.cash.sqldelight.db.SqlCursor

@Suppress("UNCHECKED_CAST")
internal class ListAllNonDeletedVeterinariansCursorMapper<R : Any>(
  private val mapper: Function9<UUID, String, String?, String?, String?, UUID?, Long, Boolean, String?, R>,
  private val `queries`: SynchronizableQueries,
) : (SqlCursor) -> R {
  /**
   * Name, version and partiallyLoaded use !! and throw on a null cell, while internalId at column
   * 8 stays nullable.
   */
  override operator fun invoke(cursor: SqlCursor): R = mapper(
    `queries`.VeterinarianEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5)?.let { `queries`.VeterinarianEntityAdapter.orgIdAdapter.decode(it) },
    cursor.getLong(6)!!,
    cursor.getBoolean(7)!!,
    cursor.getString(8),
  )
}
