/*
 * Binds a species' three localized names, active flag and id to a prepared statement, in that
 * parameter order.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class UpdateSpeciesBind(
  private val pt: String,
  private val en: String,
  private val es: String,
  private val active: Boolean,
  private val queries: StaticDataQueries,
  private val id: Int,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(execute: SqlPreparedStatement) {
    with(execute) {
      bindString(0, pt)
      bindString(1, en)
      bindString(2, es)
      bindBoolean(3, active)
      // The species id adapter converts the Int id to a Long before binding.
      bindLong(4, with(queries.SpeciesEntityAdapter.idAdapter) {
        encode(id)
      })

    }
  }
}
