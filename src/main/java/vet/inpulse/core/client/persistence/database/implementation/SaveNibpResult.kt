/*
 * Stores one NIBP result under the given record id in a single record-data transaction; exceptions
 * come back as a failed Result rather than propagating.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.NibpResultElement

internal suspend fun CoroutineScope.saveNibpResult(
    connector: ClientDatabaseConnector,
    nibpResult: NibpResultElement,
    recordId: UUID
) = try {
    connector.dbRecordData.transaction {
        SaveNibpResultTransaction(connector, nibpResult, recordId)(this)
    }
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
