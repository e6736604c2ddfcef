/*
 * Reads a SqlCursor row by column index, decoding UUID columns through the adapters held by
 * SynchronizableQueries. It passes the ten values to a caller-supplied mapper and returns that
 * mapper's result unchanged.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import kotlin.jvm.functions.Function10
import kotlin.jvm.internal.Lambda

// Decodes one row of the establishments list query and hands its columns to the mapper.
internal class EstablishmentsCursorMapper(
  private val mapper: Function10<UUID, String, String?, String?, String?, String?, UUID?, Long,
      Boolean, String?, Any?>,
  private val queries: SynchronizableQueries
) : Lambda<Any?>(1), Function1<SqlCursor, Any?> {

  public override fun invoke(cursor: SqlCursor): Any? {
    // Columns 0, 1, 7 and 8 are forced with !!, so a null in any of them throws
    // NullPointerException instead of reaching the mapper.
    return mapper(
        queries.EstablishmentEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6)?.let {
            queries.EstablishmentEntityAdapter.orgIdAdapter.decode(it)
          },
        cursor.getLong(7)!!,
        cursor.getBoolean(8)!!,
        cursor.getString(9)
                )
  }
}
