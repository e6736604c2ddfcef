package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the NIBP record update. */
internal object UpdateNibpRecordTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // Only NibpRecordEntity is emitted; NibpResultEntity is not.
    emit("NibpRecordEntity")
  }
}
