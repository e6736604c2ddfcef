/*
 * Binds one drug's localized names, variants, active flag, classification, dosage unit and id to a
 * prepared statement, encoding the last three through the adapters held by StaticDataQueries.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlPreparedStatement
import vet.inpulse.core.models.model.DrugDosageUnit

internal class UpdateDrugBind(
  private val pt: String,
  private val variantsPt: String,
  private val en: String,
  private val variantsEn: String,
  private val es: String,
  private val variantsEs: String,
  private val active: Boolean,
  private val queries: StaticDataQueries,
  private val classification: List<Int>,
  private val suggestedDosageUnit: DrugDosageUnit,
  private val id: Int,
) : (SqlPreparedStatement) -> Unit {
  /**
   * Indices are zero-based and must follow the statement's placeholder order; id is bound last, at
   * 9.
   */
  override fun invoke(execute: SqlPreparedStatement) {
    with(execute) {
      bindString(0, pt)
      bindString(1, variantsPt)
      bindString(2, en)
      bindString(3, variantsEn)
      bindString(4, es)
      bindString(5, variantsEs)
      bindBoolean(6, active)
      // The classification list is encoded to a single String before binding.
      bindString(7, with(queries.DrugEntityAdapter.classificationAdapter) {
        encode(classification)
      })
      bindString(8, with(queries.DrugEntityAdapter.suggestedDosageUnitAdapter) {
        encode(suggestedDosageUnit)
      })
      bindLong(9, with(queries.DrugEntityAdapter.idAdapter) {
        encode(id)
      })

    }
  }
}
