/*
 * Loads NIBP records as models: a non-null ids collection, even an empty one, selects those ids,
 * while null loads every record of the current org.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.NibpRecord

public suspend fun ClientDatabaseConnector.loadNibpRecords(
    ids : Collection<UUID>?,
): Result<List<NibpRecord>> = runCatchingOnDispatcher {
    (ids?.let { 
        dbEntities.loadNibpRecords(it) 
    } ?: dbEntities.loadAllNibpRecords(currentOrgId.value)).executeAsList().map {
        it.toModel()
    }
}
