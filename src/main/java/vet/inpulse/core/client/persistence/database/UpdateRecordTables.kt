/*
 * Reports to a callback the thirteen table names that a record update touches, one call per name
 * in alphabetical order.
 */
package vet.inpulse.core.client.persistence.database

/** Emits the tables affected by the record update. */
internal object UpdateRecordTables : Function1<(String) -> Unit, Unit> {
  override fun invoke(emit: (String) -> Unit) {
    emit("AnestheticRecordEntity")
    emit("DrugInfusionEntity")
    emit("EcgRecordEntity")
    emit("HrvEntity")
    emit("MonitorEventEntity")
    emit("NibpRecordEntity")
    emit("NibpResultEntity")
    emit("PpgPulseEntity")
    emit("RecordDataHeaderEntity")
    // The updated table itself is emitted along with the twelve others.
    emit("RecordEntity")
    emit("Spo2Entity")
    emit("StreamDataHeaderEntity")
    emit("TempEntity")
  }
}
