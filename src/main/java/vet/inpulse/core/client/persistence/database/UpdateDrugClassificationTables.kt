package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateDrugClassification.
internal object UpdateDrugClassificationTables : ((String) -> Unit) -> Unit {
  /**
   * Emits one name only, so no other table is reported for this update.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("DrugClassificationEntity")
  }
}
