package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the establishment update. */
internal object UpdateEstablishmentTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // RecordEntity is emitted along with the establishment table itself.
    emit("EstablishmentEntity")
    emit("RecordEntity")
  }
}
