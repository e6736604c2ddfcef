/*
 * Fetches one patient row by id and maps it to a PatientItem; a missing row or a database error
 * yields a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.client.persistence.domain.PatientItem

suspend fun ClientDatabaseConnector.loadPatientItem(patientId: UUID): Result<PatientItem> = runCatchingOnDispatcher {
    dbEntities.loadPatientItem(patientId).executeAsOne().toModel(r = r)
}
