/*
 * Reads every row from the loadAllBreeds query, maps each to a Breed model and wraps the list in a
 * Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Breed

fun CoroutineScope.loadAllBreeds(
    connector: ClientStaticDataDatabaseConnector
):Result<List<Breed>> = try {
    // An empty table gives a successful empty list, not a failure.
    Result.success(
        connector.queries.loadAllBreeds().executeAsList().map { breedDbEntity ->
            breedDbEntity.toModel()
        }
    )
} catch (t:Exception) {
    Result.failure(t)
}
