package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the owner update. */
internal object UpdateOwnerTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // PatientEntity is emitted as well as the owner table.
    emit("OwnerEntity")
    emit("PatientEntity")
  }
}
