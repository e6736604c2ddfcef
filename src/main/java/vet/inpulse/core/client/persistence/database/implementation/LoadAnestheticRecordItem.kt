/*
 * Fetches one anesthetic record item by id and passes r to toModel. If no row or several rows
 * match, executeAsOne throws, which returns a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.client.persistence.domain.AnestheticRecordItem

internal fun ClientDatabaseConnector.loadAnestheticRecordItem(id: UUID): Result<AnestheticRecordItem> =
    try {
        Result.success(dbEntities.loadAnestheticRecordItem(id).executeAsOne().toModel(r))
    } catch (e: Exception) {
        Result.failure(e)
    }
