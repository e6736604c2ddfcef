package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Patient

/**
 * Return list of all patients in an organization. If [ids] provided, return list of patients with matching IDs instead.
 * In case of database error, the function will return a [Result] with [Exception].
 */
suspend fun ClientDatabaseConnector.loadPatientModels(ids: Collection<UUID>?): Result<List<Patient>> = runCatchingOnDispatcher {
    // Any non-null ids, even an empty collection, skips the organization filter; only null loads
    // every patient of the current organization.
    val dbResult = if (ids != null) dbEntities.loadPatients(ids) else dbEntities.loadAllPatients(currentOrgId.value)
    dbResult.executeAsList().map { it.toModel() }
}
