/*
 * Turns a cursor row into T and passes all seven values to the mapper. Columns 0 and 1 are decoded
 * through the breed adapters, columns 2 to 6 are read directly, and any null column throws.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal class BreedRowMapper<out T: Any>(
    private val mapper: (id: Int, speciesId: Int, pt: String, en: String, es: String, rawVariants: String, isHidden: Boolean) -> T,
    private val queries: StaticDataQueries,
) : (SqlCursor) -> T {
    override fun invoke(cursor: SqlCursor): T = mapper(
      queries.BreedEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      queries.BreedEntityAdapter.speciesIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getBoolean(6)!!
    )
}
