/*
 * Emits the names PatientEntity and then RecordEntity, one callback call each.
 */
package vet.inpulse.core.client.persistence.database

internal object RemovePatientEmitter : Function1<Function1<String, Unit>, Unit> {
    public override operator fun invoke(emit: Function1<String, Unit>) {
        emit("PatientEntity")
        emit("RecordEntity")
    }
}
