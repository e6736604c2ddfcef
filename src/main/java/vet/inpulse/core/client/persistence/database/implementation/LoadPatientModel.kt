/*
 * Fetches one patient by id as a Patient model; no matching row or a database error yields a
 * failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Patient

suspend fun ClientDatabaseConnector.loadPatientModel(id: UUID): Result<Patient> = runCatchingOnDispatcher {
    dbEntities.loadPatient(id).executeAsOne().toModel()
}
