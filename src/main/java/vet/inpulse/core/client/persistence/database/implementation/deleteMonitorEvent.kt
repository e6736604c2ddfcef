/*
 * Deletes one monitor event of a record by running DeleteMonitorEventTransaction inside a single
 * dbRecordData transaction, returning any caught exception as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

fun ClientDatabaseConnector.deleteMonitorEvent(eventId: UUID, recordId: UUID): Result<Unit> {
    return try {
        dbRecordData.transaction {
            DeleteMonitorEventTransaction(
                this@deleteMonitorEvent,
                eventId = eventId,
                recordId = recordId,
            )(this)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
