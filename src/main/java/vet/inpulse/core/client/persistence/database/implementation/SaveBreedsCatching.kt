/*
 * Upserts breeds in one transaction, updating stored ids and inserting new ones. An exception
 * rolls the batch back and is returned as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Breed

public suspend fun CoroutineScope.saveBreedsCatching(
  connector: ClientStaticDataDatabaseConnector,
  models: List<Breed>,
): Result<Unit> = try {
  connector.queries.transaction {
    models.forEach { model ->
      if (connector.queries.breedExists(model.id).executeAsOneOrNull() != null) {
        // The id comes last because it is the row key. A breed listed twice is inserted first and
        // then updated.
        connector.queries.updateBreed(
          model.speciesId,
          model.pt,
          model.en,
          model.es,
          model.rawVariants,
          model.active,
          model.id,
        )
      } else {
        connector.queries.insertBreed(model.toDbEntity())
      }
    }
  }
  Result.success(Unit)
} catch (e: Exception) {
  Result.failure(e)
}
