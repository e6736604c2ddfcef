package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the patient update. */
internal object UpdatePatientTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // RecordEntity is emitted along with the patient table.
    emit("PatientEntity")
    emit("RecordEntity")
  }
}
