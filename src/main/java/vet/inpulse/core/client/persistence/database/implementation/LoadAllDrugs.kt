/*
 * Reads all rows from loadAllDrugs, converts each with toModel, and returns the list in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Drug

fun CoroutineScope.loadAllDrugs(connector: ClientStaticDataDatabaseConnector): Result<List<Drug>> = try {
    Result.success(
        connector.queries.loadAllDrugs().executeAsList().map { drugDbEntity ->
            drugDbEntity.toModel()
        }
    )
} catch (t:Exception) {
    // Query or mapping exceptions end up here instead of propagating.
    Result.failure(t)
}
