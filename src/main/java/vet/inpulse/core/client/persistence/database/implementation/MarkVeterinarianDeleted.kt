/*
 * Marks the veterinarian with this id as deleted, passing the current epoch milliseconds to the
 * update; exceptions become a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

suspend fun ClientDatabaseConnector.markVeterinarianDeleted(id: UUID): Result<Unit> {
    return try {
        dbEntities.updateDeleteStatusFromVeterinarian(true, System.currentTimeMillis(), id)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
