/*
 * Fetches the one NIBP result for a record and timestamp; executeAsOne throws unless exactly one
 * row matches.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.NibpResultElement

public suspend fun ClientDatabaseConnector.loadNibpResult(
    recordId: UUID, timestamp: Long,
): Result<NibpResultElement> =
    runCatchingOnDispatcher { dbRecordData.loadNibpResult(recordId, timestamp).executeAsOne().toModel() }
