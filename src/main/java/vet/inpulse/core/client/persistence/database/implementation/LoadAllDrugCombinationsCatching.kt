/*
 * Reads every stored drug combination, maps each row to the model and returns the list as a
 * Result. An empty table gives an empty list, and any exception becomes a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.models.model.DrugCombination

public suspend fun CoroutineScope.loadAllDrugCombinationsCatching(
  connector: ClientStaticDataDatabaseConnector,
): Result<List<DrugCombination>> = try {
  Result.success(
    connector.queries
      .loadAllDrugCombinations()
      .executeAsList()
      .map(DrugCombinationEntity::toModel)
  )
} catch (e: Exception) {
  Result.failure(e)
}
