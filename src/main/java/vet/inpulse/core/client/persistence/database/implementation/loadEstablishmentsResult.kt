/*
 * Loads establishments by id, or all establishments for the current organization; if the
 * organization id is unset, the !! throws and the call returns a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Establishment

fun ClientDatabaseConnector.loadEstablishmentsResult(ids: Collection<UUID>?): Result<List<Establishment>> {
    return try {
        // Without ids, every establishment of the current organization is loaded
        val loaded = (ids?.let {
            // An empty but non-null collection still takes this branch, so the load-all query is
            // skipped.
            dbEntities.loadEstablishments(ids)
        } ?: dbEntities.loadAllEstablishments(currentOrgId.value!!))
            .executeAsList()
        val result = loaded.map { it.toModel() }
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
