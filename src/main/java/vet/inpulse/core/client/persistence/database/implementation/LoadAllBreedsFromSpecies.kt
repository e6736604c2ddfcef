/*
 * Loads the breeds that loadAllBreedsFromSpecies returns for one species id, mapped to Breed
 * models, wrapped in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Breed

fun CoroutineScope.loadAllBreedsFromSpecies(
    connector: ClientStaticDataDatabaseConnector,
    speciesId:Int,
):Result<List<Breed>> = try {
    // A species id with no matching rows gives a successful empty list.
    Result.success(
        connector.queries.loadAllBreedsFromSpecies(speciesId).executeAsList().map { breedDbEntity ->
            breedDbEntity.toModel()
        }
    )
} catch (t:Exception) {
    Result.failure(t)
}
