package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the ECG record update. */
internal object UpdateEcgRecordTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    // Lists the report table too, not only the record table.
    emit("EcgRecordEntity")
    emit("EcgReportEntity")
  }
}
