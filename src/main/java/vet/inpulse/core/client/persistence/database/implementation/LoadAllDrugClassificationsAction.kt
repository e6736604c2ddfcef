/*
 * Reads all drug classification rows and converts each one to the Drug.Classification model,
 * returning a failed Result on any exception.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.Drug

class LoadAllDrugClassificationsAction(
    private val connector: ClientStaticDataDatabaseConnector
) : suspend (CoroutineScope) -> Result<List<Drug.Classification>> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<List<Drug.Classification>> {
        return try {
            // executeAsList runs the query eagerly, so an empty table yields a successful empty
            // list.
            val entities = connector.queries.loadAllDrugClassifications().executeAsList()

            Result.success(entities.map { it.toModel() })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
