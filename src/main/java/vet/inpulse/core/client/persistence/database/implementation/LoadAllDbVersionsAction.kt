/*
 * Loads every stored database version row as a map from version type to version number, and wraps
 * any exception in a failed Result instead of throwing it.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.DbVersionType

class LoadAllDbVersionsAction(
    private val connector: ClientStaticDataDatabaseConnector
) : suspend (CoroutineScope) -> Result<Map<DbVersionType, Int>> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<Map<DbVersionType, Int>> {
        return try {
            // If two rows share a type, toMap keeps the last one.
            Result.success(
                connector.queries.loadAllDbVersions(ToDbVersionPair)
                    .executeAsList()
                    .toMap()
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
