/*
 * Maps a drug classification row: column 0 is decoded into the Int id and must not be null, while
 * the three text columns pass through and may be null.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal class LoadAllDrugClassificationsCursorMapper(
  private val mapper: (Int, String?, String?, String?) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.DrugClassificationEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3)
  )
}
