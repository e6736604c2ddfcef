/*
 * Loads ECG reports by id, or all reports for the current organization; if the organization id is
 * unset, the !! throws and the call returns a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgReport

fun ClientDatabaseConnector.loadEcgReportsResult(ids: Collection<UUID>?): Result<List<EcgReport>> {
    return try {
        // Without ids, every report of the current organization is loaded
        val loaded = (ids?.let {
            // An empty but non-null collection still takes this branch.
            dbEntities.loadEcgReports(ids)
        } ?: dbEntities.loadAllEcgReports(currentOrgId.value!!))
            .executeAsList()
        val result = loaded.map { it.toModel() }
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
