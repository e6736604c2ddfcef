/*
 * Passes each of thirteen table names to the given callback, one call per name, in alphabetical
 * order.
 */
package vet.inpulse.core.client.persistence.database

internal object PurgeRecordEmitter : Function1<Function1<String, Unit>, Unit> {
    /**
     * Every name on this list gets exactly one emit call, and any table left off it gets none.
     */
    public override operator fun invoke(emit: Function1<String, Unit>) {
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
