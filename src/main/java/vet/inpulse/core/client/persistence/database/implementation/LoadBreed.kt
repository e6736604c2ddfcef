/*
 * Loads one breed by id with executeAsOne, so a missing row, or more than one, throws and comes
 * back as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Breed

fun CoroutineScope.loadBreed(connector: ClientStaticDataDatabaseConnector,breedId:Int):Result<Breed> = try {
    Result.success(connector.queries.loadBreed(breedId).executeAsOne().toModel())
} catch (t:Exception) {
    Result.failure(t)
}
