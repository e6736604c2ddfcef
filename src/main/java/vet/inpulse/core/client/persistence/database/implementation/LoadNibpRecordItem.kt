/*
 * Loads one NIBP record item by id into a Result; executeAsOne throws unless exactly one row
 * matches.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.client.persistence.domain.NibpRecordItem

public suspend fun ClientDatabaseConnector.loadNibpRecordItem(
    id: UUID,
): Result<NibpRecordItem> = runCatchingOnDispatcher {
    dbEntities.loadNibpRecordItem(id).executeAsOne().toModel(r)
}
