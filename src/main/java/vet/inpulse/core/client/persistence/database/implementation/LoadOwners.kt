/*
 * Loads owners as models: non-null ids, even empty, select those owners; null loads every owner in
 * the current org.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Owner

public suspend fun ClientDatabaseConnector.loadOwners(
    ids : Collection<UUID>?,
): Result<List<Owner>> = runCatchingOnDispatcher {
    (ids?.let {
        dbEntities.loadOwners(it)
    } ?: dbEntities.loadAllOwners(currentOrgId.value)).executeAsList().map { it.toModel() }
}
