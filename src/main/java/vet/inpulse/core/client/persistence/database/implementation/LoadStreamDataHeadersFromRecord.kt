/*
 * Loads one record's stream data headers and converts every row with toModel, UNKNOWN types
 * included; any exception becomes a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.streams.StreamDataHeader

suspend fun ClientDatabaseConnector.loadStreamDataHeadersFromRecord(recordId: UUID): Result<List<StreamDataHeader>> {
    return try {
        Result.success(
            dbRecordData
                .loadAllStreamDataHeadersFromRecord(recordId)
                .executeAsList()
                .map(::toModel)
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
