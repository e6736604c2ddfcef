/*
 * Returns a record's NIBP results as models, read with the loadNonDeletedNibpResults query and
 * wrapped in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.NibpResultElement

public suspend fun ClientDatabaseConnector.loadNibpResults(
    recordId: UUID,
): Result<List<NibpResultElement>> =
    runCatchingOnDispatcher {
        dbRecordData.loadNonDeletedNibpResults(recordId)
            .executeAsList().map { it.toModel() }
    }
