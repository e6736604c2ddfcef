/*
 * Maps a drug combination row, decoding the id from a long and the drug id list from a text column
 * via DrugCombinationEntityAdapter; only the name may be null.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor

internal class LoadAllDrugCombinationsCursorMapper(
  private val mapper: (Int, List<Int>, String?) -> Any,
  private val queries: StaticDataQueries,
) : (SqlCursor) -> Any {
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.DrugCombinationEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
    queries.DrugCombinationEntityAdapter.drugIdsAdapter.decode(cursor.getString(1)!!),
    cursor.getString(2)
  )
}
