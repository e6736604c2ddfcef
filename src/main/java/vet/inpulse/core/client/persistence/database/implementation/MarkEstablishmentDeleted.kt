/*
 * Flags an establishment as deleted by updating its row, not removing it, with the current time as
 * its update time; database errors come back as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

suspend fun ClientDatabaseConnector.markEstablishmentDeleted(id: UUID): Result<Unit> = runCatchingOnDispatcher {
    dbEntities.updateDeleteStatusFromEstablishment(
        deleted = true,
        updateTime = System.currentTimeMillis(),
        establishmentId = id
    )
}
