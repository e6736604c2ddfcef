/*
 * Loads every species row, maps each to a Species model, and wraps the list or any caught
 * Exception in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Species

fun CoroutineScope.loadAllSpecies(connector: ClientStaticDataDatabaseConnector):Result<List<Species>> = try {
    Result.success(connector.queries.loadAllSpecies().executeAsList().map { speciesDbEntity ->
        speciesDbEntity.toModel()
    })
}  catch (t:Exception) {
    Result.failure(t)
}
