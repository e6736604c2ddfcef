/*
 * Holds one drug infusion row linked to a record through recordId, plus the SQLDelight column
 * adapters that convert its typed fields to stored column types.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit

data class DrugInfusionEntity(
    val id: UUID,
    val recordId: UUID,
    val amount: Float,
    val constituentUnit: LegacyDrugConcentrationUnit?,
    val continuous: Boolean,
    val diluentUnit: LegacyDrugConcentrationUnit?,
    val drugId: Int,
    val finalTime: Long?,
    val initialTime: Long,
    val timeUnit: InfusionTimeUnit?,
    val dosageUnit: DrugDosageUnit?,
) {
  /**
   * Gives one ColumnAdapter per converted column: UUIDs become String, amount becomes Double,
   * drugId and both concentration units and timeUnit become Long, and dosageUnit becomes String;
   * continuous, initialTime and finalTime need none.
   */
  class Adapter(
      val idAdapter: ColumnAdapter<UUID, String>,
      val recordIdAdapter: ColumnAdapter<UUID, String>,
      val amountAdapter: ColumnAdapter<Float, Double>,
      val constituentUnitAdapter: ColumnAdapter<LegacyDrugConcentrationUnit, Long>,
      val diluentUnitAdapter: ColumnAdapter<LegacyDrugConcentrationUnit, Long>,
      val drugIdAdapter: ColumnAdapter<Int, Long>,
      val timeUnitAdapter: ColumnAdapter<InfusionTimeUnit, Long>,
      val dosageUnitAdapter: ColumnAdapter<DrugDosageUnit, String>,
  )
}
