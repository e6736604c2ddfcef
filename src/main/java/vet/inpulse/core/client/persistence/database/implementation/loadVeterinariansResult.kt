package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Veterinarian

/**
 * Loads the veterinarians with the given [ids], or all veterinarians of the current organization when [ids] is null.
 */
fun ClientDatabaseConnector.loadVeterinariansResult(ids: Collection<UUID>?): Result<List<Veterinarian>> {
    return try {
        // An empty ids collection still takes the by-id query; only null falls back to every
        // veterinarian of the current organization.
        Result.success(
            (ids?.let { dbEntities.loadVeterinarians(it) } ?: dbEntities.loadAllVeterinarians(currentOrgId.value)).executeAsList()
                .map { it.toModel() }
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
