/*
 * Deletes one record's stream data headers and reports success or the caught exception as a
 * Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.StreamDataType

suspend fun ClientDatabaseConnector.deleteAllStreamDataHeaders(recordId: UUID, streamType: StreamDataType?): Result<Unit> {
    return try {
        // A null type deletes every header of the record, whatever its type.
        if (streamType != null) {
            dbRecordData.deleteAllStreamDataHeadersFromRecordAndType(recordId, streamType)
        } else {
            dbRecordData.deleteAllStreamDataHeadersFromRecord(recordId)
        }
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
