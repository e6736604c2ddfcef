/*
 * Loads one NIBP record by id as a Result; executeAsOne throws when no row matches.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.NibpRecord

public suspend fun ClientDatabaseConnector.loadNibpRecord(
    id: UUID,
): Result<NibpRecord> = runCatchingOnDispatcher {
    dbEntities.loadNibpRecord(id).executeAsOne().toModel()
}
