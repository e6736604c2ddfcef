/*
 * Fetches one anesthetic record by id as a Result. If no row or several rows match, executeAsOne
 * throws, which gives a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.AnestheticRecord

internal fun ClientDatabaseConnector.loadAnestheticRecord(id: UUID): Result<AnestheticRecord> =
    try {
        Result.success(dbEntities.loadAnestheticRecord(id).executeAsOne().toModel())
    } catch (e: Exception) {
        Result.failure(e)
    }
