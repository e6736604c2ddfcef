/*
 * Loads the current organization's stream data headers as models and catches any exception into a
 * failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.streams.StreamDataHeader

suspend fun ClientDatabaseConnector.loadAllStreamDataHeaders(): Result<List<StreamDataHeader>> {
    return try {
        // Rows typed UNKNOWN are dropped before conversion, so only known stream types reach
        // callers.
        Result.success(
            dbRecordData
                .loadAllStreamDataHeaders(currentOrgId.value)
                .executeAsList()
                .filter { it.streamType != StreamDataType.UNKNOWN }
                .map(::toModel)
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
