/*
 * Turns one SqlCursor row into a breed by reading seven columns by index, decoding both integer
 * ids through BreedEntityAdapter, and passing everything to the supplied mapper.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal class LoadAllBreedsFromSpeciesCursorMapper(
  private val mapper: (Int, Int, String, String, String, String, Boolean) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  /**
   * Every column is read with !!, so a null in any of them throws NullPointerException.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.BreedEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
    queries.BreedEntityAdapter.speciesIdAdapter.decode(cursor.getLong(1)!!),
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5)!!,
    cursor.getBoolean(6)!!
  )
}
