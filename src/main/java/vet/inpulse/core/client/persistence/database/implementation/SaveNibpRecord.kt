/*
 * Saves an NIBP record through a transaction on the entities database, after assigning a random id
 * when none is set and, if asked, refreshing lastModified.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.NibpRecord

internal suspend fun CoroutineScope.saveNibpRecord(
    connector: ClientDatabaseConnector,
    record: NibpRecord,
    updateTimestamp: Boolean
) = try {
    val id = record.id ?: UUID.randomUUID()
    record.id = id

    if (updateTimestamp) {
        record.lastModified = System.currentTimeMillis()
    }

    connector.dbEntities.transaction { SaveNibpRecordTransaction(connector, id, record)(this) }

    // Success returns the same record object, now carrying its id.
    Result.success(record)
} catch (e: Exception) {
    Result.failure(e)
}
