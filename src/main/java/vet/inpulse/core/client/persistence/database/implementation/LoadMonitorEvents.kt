/*
 * Loads a record's monitor events, mapping each row to a model and returning the list inside a
 * Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.MonitorEventElement

public suspend fun ClientDatabaseConnector.loadMonitorEvents(
    recordId: UUID,
): Result<List<MonitorEventElement>> =
    runCatchingOnDispatcher { dbRecordData.loadAllMonitorEventsFromRecord(recordId).executeAsList()
        .map { it.toModel() }
    }
