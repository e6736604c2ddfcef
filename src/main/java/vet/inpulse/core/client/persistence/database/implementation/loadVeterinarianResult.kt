/*
 * Loads one veterinarian by id and returns it as a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Veterinarian

fun ClientDatabaseConnector.loadVeterinarianResult(id: UUID): Result<Veterinarian> {
    return try {
        // executeAsOne throws when no row matches, so an unknown id yields a failed Result.
        Result.success(dbEntities.loadVeterinarian(id).executeAsOne().toModel())
    } catch (e: Exception) {
        Result.failure(e)
    }
}
