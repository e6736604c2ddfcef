/*
 * Deletes one stored header, matched by its record id, stream id and stream type; any exception
 * becomes a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.streams.StreamDataHeader

suspend fun ClientDatabaseConnector.deleteStreamDataHeader(header: StreamDataHeader): Result<Unit> {
    return try {
        dbRecordData.deleteStreamDataHeaderFromRecord(header.recordId, header.streamId, header.streamType)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
