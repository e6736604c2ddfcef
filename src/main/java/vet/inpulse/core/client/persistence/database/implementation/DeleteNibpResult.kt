/*
 * Deletes one NIBP result of a record inside a record-data transaction and reports the outcome as
 * a Result instead of letting the exception propagate.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deleteNibpResult(
    connector: ClientDatabaseConnector,
    recordId: UUID,
    nibpResultTime: Long
): Result<Unit> = try {
    connector.dbRecordData.transaction {
        DeleteNibpResultTransaction(connector, recordId, nibpResultTime)(this)
    }
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
