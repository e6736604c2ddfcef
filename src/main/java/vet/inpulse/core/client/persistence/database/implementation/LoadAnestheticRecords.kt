/*
 * Loads anesthetic records and maps them to models inside a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.AnestheticRecord

internal fun ClientDatabaseConnector.loadAnestheticRecords(ids: Collection<UUID>?): Result<List<AnestheticRecord>> =
    try {
        Result.success(
            (ids?.let { dbEntities.loadAnestheticRecords(it) } ?: dbEntities.loadAllAnestheticRecords(currentOrgId.value))
                .executeAsList().map {
                    it.toModel()
                }
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
