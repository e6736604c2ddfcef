/*
 * Loads the headers that the upload query selects for the current organization, converts rows with
 * toModel and catches exceptions into a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.streams.StreamDataHeader

suspend fun ClientDatabaseConnector.loadStreamDataHeadersToUpload(): Result<List<StreamDataHeader>> {
    return try {
        Result.success(
            dbRecordData
                .loadStreamDataHeadersToUpload(currentOrgId.value)
                .executeAsList()
                .map(::toModel)
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
