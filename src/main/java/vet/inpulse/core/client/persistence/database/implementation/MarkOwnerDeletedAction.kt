/*
 * Marks an owner as deleted by setting its deleted flag to true and stamping lastModified with the
 * current time, and returns the outcome as a Result instead of throwing.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import java.util.UUID

internal class MarkOwnerDeletedAction(private val connector: ClientDatabaseConnector, private val id: UUID) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> = try {
        connector.dbEntities.updateDeleteStatusFromOwner(
            deleted = true,
            lastModified = System.currentTimeMillis(),
            id = id
        )
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
