/*
 * Maps a ten-column drug row to the supplied mapper, decoding the id, the classification list and
 * the dosage unit through DrugEntityAdapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.DrugDosageUnit

internal class LoadAllDrugsCursorMapper(
  private val mapper: (Int, String?, String?, String?, String?, String?, String?, Boolean, List<Int>, DrugDosageUnit) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  /**
   * Columns 1 to 6 are nullable text, while the id, flag, classification and unit use !! and throw
   * on null.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.DrugEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
    cursor.getString(1),
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getBoolean(7)!!,
    queries.DrugEntityAdapter.classificationAdapter.decode(cursor.getString(8)!!),
    queries.DrugEntityAdapter.suggestedDosageUnitAdapter.decode(cursor.getString(9)!!)
  )
}
