/*
 * Passes thirteen table names to emit in alphabetical order, one call each. Changing a record's
 * delete status is reported against all of them, including RecordEntity itself.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateDeleteStatusFromRecord2 : Function1<(String) -> Unit,
    Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("AnestheticRecordEntity")
    emit("DrugInfusionEntity")
    emit("EcgRecordEntity")
    emit("HrvEntity")
    emit("MonitorEventEntity")
    emit("NibpRecordEntity")
    emit("NibpResultEntity")
    emit("PpgPulseEntity")
    emit("RecordDataHeaderEntity")
    emit("RecordEntity")
    emit("Spo2Entity")
    emit("StreamDataHeaderEntity")
    emit("TempEntity")
  }
}
