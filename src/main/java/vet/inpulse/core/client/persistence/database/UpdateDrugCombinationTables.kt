package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateDrugCombination.
internal object UpdateDrugCombinationTables : ((String) -> Unit) -> Unit {
  /**
   * Only the combination table is reported, so nothing else is emitted.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("DrugCombinationEntity")
  }
}
