/*
 * Maps a cursor row through the supplied mapper, decoding column 0 from text into a DbVersionType
 * and column 1 from a long into the Int version via DbVersionAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.DbVersionType

internal class LoadAllDbVersionsCursorMapper(
  private val mapper: (DbVersionType, Int) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.DbVersionAdapter.versionTypeAdapter.decode(cursor.getString(0)!!),
    queries.DbVersionAdapter.versionAdapter.decode(cursor.getLong(1)!!)
  )
}
