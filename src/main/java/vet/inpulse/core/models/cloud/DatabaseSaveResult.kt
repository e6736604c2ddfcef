package vet.inpulse.core.models.cloud

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.UUID

/**
 * What became of saving the data of one record: kept, or refused with its error.
 * The monitor API names the kind in the "type" property.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(DatabaseSaveResult.Success::class, name = "Success"),
    JsonSubTypes.Type(DatabaseSaveResult.Failed::class, name = "Failed"),
)
sealed class DatabaseSaveResult {
    abstract val id: UUID

    data class Success(override val id: UUID) : DatabaseSaveResult()

    data class Failed(override val id: UUID, val error: Throwable) : DatabaseSaveResult()
}
