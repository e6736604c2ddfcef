/*
 * Saves an ECG record through SaveEcgRecordTransaction in one dbEntities transaction, first giving
 * it an id and optionally a fresh timestamp, then returns that same mutated object.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.EcgRecord

/**
 * Saves a new or updated ECG record to the database.
 * Optionally overwrites the lastModified timestamp.
 */
fun ClientDatabaseConnector.saveEcgRecord(
    record: EcgRecord,
    updateTimestamp: Boolean,
): Result<EcgRecord> {
    return try {
        // A missing id gets a random UUID, written back onto the caller's record before saving.
        val recordId = record.id ?: UUID.randomUUID()
        record.id = recordId

        if (updateTimestamp) {
            record.lastModified = System.currentTimeMillis()
        }

        dbEntities.transaction {
            SaveEcgRecordTransaction(
                this@saveEcgRecord,
                id = recordId,
                ecgRecord = record
            )(this)
        }
        Result.success(record)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
