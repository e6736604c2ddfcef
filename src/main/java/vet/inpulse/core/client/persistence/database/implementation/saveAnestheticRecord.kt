package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.AnestheticRecord

/**
 * Saves a new or updated anesthetic record to the database.
 * Overwrites the record's lastModified timestamp with the current one if [updateTimestamp] is set to true.
 */
fun ClientDatabaseConnector.saveAnestheticRecord(
    record: AnestheticRecord,
    updateTimestamp: Boolean,
): Result<AnestheticRecord> {
    return try {
        // A record without an id gets a random one. It is written back onto the caller's object,
        // which is the same instance returned on success.
        val recordId = record.id ?: UUID.randomUUID()
        record.id = recordId

        if (updateTimestamp) {
            // The time is stamped before the write, so the stored row and the returned record
            // carry the same value.
            record.lastModified = System.currentTimeMillis()
        }

        dbEntities.transaction {
            SaveAnestheticRecordTransaction(
                this@saveAnestheticRecord,
                id = recordId,
                anestheticRecord = record
            )(this)
        }
        Result.success(record)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
