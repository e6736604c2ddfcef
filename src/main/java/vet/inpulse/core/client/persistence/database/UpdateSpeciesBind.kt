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
  /**
   * Slots 0–2 are names, slot 3 is the active flag, and the adapter-encoded id comes last at 4.
   */
  override fun invoke(execute: SqlPreparedStatement) {
    with(execute) {
      d(0, pt)
      d(1, en)
      d(2, es)
      f(3, active)
      e(4, with(queries.SpeciesEntityAdapter.idAdapter) {
        encode(id)
      })

    }
  }
}
