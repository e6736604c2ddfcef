package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the ECG report update. */
internal object UpdateEcgReportTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // Only the report table is emitted for this update.
    emit("EcgReportEntity")
  }
}
