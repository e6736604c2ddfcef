/*
 * Creates or updates a veterinarian keyed by id. It assigns a random UUID when no id is set and,
 * if updateTimestamp is true, stamps lastModified with the current time.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Veterinarian
import java.util.UUID

internal class UpsertVeterinarianAction(
    private val connector: ClientDatabaseConnector,
    private val veterinarian: Veterinarian,
    private val updateTimestamp: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Veterinarian> = try {
        val id = veterinarian.id ?: UUID.randomUUID()
        // The id is stored on the passed object, so the returned veterinarian carries the same id
        // that was written to the database.
        veterinarian.id = id
        if (updateTimestamp) veterinarian.lastModified = System.currentTimeMillis()
        // If a row already matches the id, it is overwritten field by field. Otherwise a new row
        // is inserted for the current organization.
        if (connector.dbEntities.veterinarianExists(id).executeAsOneOrNull() != null) {
            connector.dbEntities.updateVeterinarian(
                name = veterinarian.name,
                crmv = veterinarian.crmv,
                email = veterinarian.email,
                phone = veterinarian.phone,
                lastModified = veterinarian.lastModified,
                deleted = veterinarian.deleted,
                signatureUrl = veterinarian.signatureUrl,
                id = id
            )
        } else {
            connector.dbEntities.insertVeterinarian(veterinarian.toDbEntity(connector.currentOrgId.value))
        }
        Result.success(veterinarian)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
