/*
 * Upserts drug combinations within one transaction, replacing the drug ids and name of stored ones
 * and inserting new ones. Failures roll back and are returned as a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.DrugCombination

public suspend fun CoroutineScope.saveDrugCombinationsCatching(
  connector: ClientStaticDataDatabaseConnector,
  models: List<DrugCombination>,
): Result<Unit> = try {
  connector.queries.transaction {
    models.forEach { model ->
      if (connector.queries.drugCombinationExists(model.id).executeAsOneOrNull() != null) {
        connector.queries.updateDrugCombination(
          model.drugIds,
          model.name,
          model.id,
        )
      } else {
        connector.queries.insertDrugCombination(model.toDbEntity())
      }
    }
  }
  // This is reached only after the transaction finishes without throwing; an empty list succeeds
  // too.
  Result.success(Unit)
} catch (e: Exception) {
  Result.failure(e)
}
