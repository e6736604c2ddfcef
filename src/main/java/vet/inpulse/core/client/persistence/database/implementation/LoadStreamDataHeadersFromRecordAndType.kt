/*
 * Loads one record's headers of a single stream type as models and returns any exception as a
 * failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

suspend fun ClientDatabaseConnector.loadStreamDataHeadersFromRecordAndType(
    recordId: UUID,
    streamType: StreamDataType,
): Result<List<StreamDataHeader>> {
    return try {
        // An empty list means no header matched; only a thrown error gives a failure.
        Result.success(
            dbRecordData
                .loadStreamDataHeadersFromRecordAndType(recordId, streamType)
                .executeAsList()
                .map(::toModel)
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
