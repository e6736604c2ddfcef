/*
 * Loads one owner by id into a Result; executeAsOne throws unless one row matches.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Owner

public suspend fun ClientDatabaseConnector.loadOwner(
    id: UUID,
): Result<Owner> = runCatchingOnDispatcher {
    dbEntities.loadOwner(id).executeAsOne().toModel()
}
