/*
 * Loads one establishment by id as its model and returns any query or mapping exception as a
 * failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import java.util.UUID

import vet.inpulse.core.models.model.Establishment

fun ClientDatabaseConnector.loadEstablishmentResult(id: UUID): Result<Establishment> {
    return try {
        val loaded = dbEntities.loadEstablishment(id).executeAsOne()
        val result = loaded.toModel()
        Result.success(result)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
