/*
 * Emits only the name PatientEntity to the given callback, once.
 */
package vet.inpulse.core.client.persistence.database

internal object ReplacePatientEmitter : Function1<Function1<String, Unit>, Unit> {
    public override operator fun invoke(emit: Function1<String, Unit>) {
        emit("PatientEntity")
    }
}
