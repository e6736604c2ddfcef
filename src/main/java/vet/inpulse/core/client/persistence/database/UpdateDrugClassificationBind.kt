/*
 * Binds a drug classification's three localized names and its id to a prepared statement, encoding
 * the id to a Long through the classification id adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateDrugClassificationBind(
  private val pt: String,
  private val en: String,
  private val es: String,
  private val queries: StaticDataQueries,
  private val id: Int,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    with(execute) {
      bindString(0, pt)
      bindString(1, en)
      bindString(2, es)
      // The id goes last, at index 3.
      bindLong(3, with(queries.DrugClassificationEntityAdapter.idAdapter) {
        encode(id)
      })

    }
  }
}
