/*
 * Upserts drug classifications in one transaction, updating rows whose id exists and inserting the
 * rest. An exception undoes the whole batch and is returned as a failure.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Drug

public suspend fun CoroutineScope.saveDrugClassificationsCatching(
  connector: ClientStaticDataDatabaseConnector,
  models: List<Drug.Classification>,
): Result<Unit> = try {
  connector.queries.transaction {
    models.forEach { model ->
      if (connector.queries.drugClassificationExists(model.id).executeAsOneOrNull() != null) {
        connector.queries.updateDrugClassification(
          model.pt,
          model.en,
          model.es,
          model.id,
        )
      } else {
        connector.queries.insertDrugClassification(model.toDbEntity())
      }
    }
  }
  Result.success(Unit)
} catch (e: Exception) {
  Result.failure(e)
}
