package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateSpecies.
internal object UpdateSpeciesTables : ((String) -> Unit) -> Unit {
  /**
   * Breed and patient tables are reported too, not only the species table.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("BreedEntity")
    emit("PatientEntity")
    emit("SpeciesEntity")
  }
}
