package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateBreed.
internal object UpdateBreedTables : ((String) -> Unit) -> Unit {
  /**
   * PatientEntity is reported alongside BreedEntity, in that order, on every call.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("BreedEntity")
    emit("PatientEntity")
  }
}
