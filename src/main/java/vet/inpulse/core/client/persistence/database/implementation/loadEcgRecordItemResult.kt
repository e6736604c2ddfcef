/*
 * Loads one ECG record item by id and maps it to its domain model, wrapping any exception in a
 * failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.client.persistence.domain.EcgRecordItem

fun ClientDatabaseConnector.loadEcgRecordItemResult(id: UUID): Result<EcgRecordItem> {
    return try {
        val loaded = dbEntities.loadEcgRecordItem(id).executeAsOne()
        val result = loaded.toModel(r)
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
