/*
 * Reads a single species row in the same way as LoadAllSpeciesCursorMapper: the id is decoded via
 * SpeciesEntityAdapter, the names and flag are read directly, and any null column throws through
 * !!.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal class LoadSpeciesCursorMapper(
  private val mapper: (Int, String, String, String, Boolean) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.SpeciesEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
    cursor.getString(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getBoolean(4)!!
  )
}
