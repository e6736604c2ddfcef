/*
 * Passes the single table name PatientEntity to the emit callback.
 */
package vet.inpulse.core.client.persistence.database

private object InsertPatientTable : (((String) -> Unit)) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("PatientEntity")

    }
}
