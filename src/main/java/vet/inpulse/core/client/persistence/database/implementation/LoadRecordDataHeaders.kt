/*
 * Loads the record-data headers of the current organization as a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.RecordDataHeader
import vet.inpulse.core.models.model.RecordDataType

internal fun ClientDatabaseConnector.loadRecordDataHeaders(): Result<List<RecordDataHeader>> =
    try {
        Result.success(
            dbRecordData.loadAllRecordDataHeaders(currentOrgId.value)
                .executeAsList()
                .filter {
                    // Headers of UNKNOWN type are dropped before mapping, so callers only see
                    // kinds that loadAllRecordData has a query for.
                    it.recordDataType != RecordDataType.UNKNOWN
                }
                .map {
                    it.toModel()
                }
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
