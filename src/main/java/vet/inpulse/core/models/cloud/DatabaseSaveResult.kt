package vet.inpulse.core.models.cloud

import java.util.UUID

/**
 * What became of saving the data of one record: kept, or refused with its error.
 */
sealed class DatabaseSaveResult {
    abstract val id: UUID

    data class Success(override val id: UUID) : DatabaseSaveResult()

    data class Failed(override val id: UUID, val error: Throwable) : DatabaseSaveResult()
}
