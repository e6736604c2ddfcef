/*
 * Loads one species by id as a Result, turning any exception into a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Species

public suspend fun CoroutineScope.loadSpeciesCatching(
  connector: ClientStaticDataDatabaseConnector,
  speciesId: Int,
): Result<Species> = try {
  // executeAsOne throws unless exactly one row matches, so an unknown id yields a failure.
  Result.success(
    connector.queries
      .loadSpecies(speciesId)
      .executeAsOne()
      .toModel()
  )
} catch (e: Exception) {
  Result.failure(e)
}
