package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2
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
   * Only columns whose Kotlin type differs from its stored form get an entry, so continuous,
   * finalTime and initialTime have none. Nullable columns such as constituentUnit still use
   * non-null type arguments here.
   */
  class Adapter(
      val idAdapter: b_2<UUID, String>,
      val recordIdAdapter: b_2<UUID, String>,
      val amountAdapter: b_2<Float, Double>,
      val constituentUnitAdapter: b_2<LegacyDrugConcentrationUnit, String>,
      val diluentUnitAdapter: b_2<LegacyDrugConcentrationUnit, String>,
      val drugIdAdapter: b_2<Int, Long>,
      val timeUnitAdapter: b_2<InfusionTimeUnit, String>,
      val dosageUnitAdapter: b_2<DrugDosageUnit, String>,
  )
}
