/*
 * Stores one monitor event under the given record id by running its transaction on the record-data
 * database, turning any exception into a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.MonitorEventElement

internal suspend fun CoroutineScope.saveMonitorEvent(
    connector: ClientDatabaseConnector,
    event: MonitorEventElement,
    recordId: UUID
) = try {
    connector.dbRecordData.transaction {
        SaveMonitorEventTransaction(connector, event, recordId)(this)
    }
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
