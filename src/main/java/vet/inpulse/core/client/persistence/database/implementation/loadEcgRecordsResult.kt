/*
 * Loads ECG records by id, or all records for the current organization; if the organization id is
 * unset, the !! throws and the call returns a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgRecord

fun ClientDatabaseConnector.loadEcgRecordsResult(ids: Collection<UUID>?): Result<List<EcgRecord>> {
    return try {
        // Without ids, every record of the current organization is loaded
        val loaded = (ids?.let {
            // An empty but non-null collection still takes this branch.
            dbEntities.loadEcgRecords(ids)
        } ?: dbEntities.loadAllEcgRecords(currentOrgId.value!!))
            .executeAsList()
        val result = loaded.map { it.toModel() }
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
