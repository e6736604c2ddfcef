/*
 * Loads every stored element of one record-data kind for a record. The query is chosen by the
 * requested type, and either the mapped models or any thrown exception are wrapped in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.RecordDataType

// Elements are cast to the element type the caller asks for.
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> ClientDatabaseConnector.loadAllRecordData(
    type: RecordDataType,
    recordId: UUID
): Result<List<T>> =
    try {
        Result.success(
            when (type) {
                RecordDataType.MONITOR_EVENT ->
                    dbRecordData.loadAllMonitorEventsFromRecord(recordId)
                        .executeAsList()
                        .map { it.toModel() as T }

                RecordDataType.DRUG_INFUSION ->
                    dbRecordData.loadAllDrugInfusionsFromRecord(recordId)
                        .executeAsList()
                        .map { it.toModel() as T }

                RecordDataType.NIBP_RESULT ->
                    dbRecordData.loadAllNibpResultsFromRecord(recordId)
                        .executeAsList()
                        .map { it.toModel() as T }

                // UNKNOWN has no query, so it yields a successful empty list rather than a
                // failure.
                RecordDataType.UNKNOWN ->
                    emptyList()
            }
        )
    } catch (e: Exception) {
        // Query and mapping errors become a failure here instead of propagating to the caller.
        Result.failure(e)
    }
