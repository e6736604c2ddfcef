/*
 * Loads a single ECG record by id and converts it to its model; any exception from the query or
 * the mapping comes back as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgRecord

fun ClientDatabaseConnector.loadEcgRecordResult(id: UUID): Result<EcgRecord> {
    return try {
        val loaded = dbEntities.loadEcgRecord(id).executeAsOne()
        val result = loaded.toModel()
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
