package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateDrug.
internal object UpdateDrugTables : ((String) -> Unit) -> Unit {
  /**
   * DrugInfusionEntity is reported as well as DrugEntity, not just the drug table.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("DrugEntity")
    emit("DrugInfusionEntity")
  }
}
