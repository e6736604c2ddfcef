/*
 * Looks up the stored version number for one DbVersionType and returns it in a Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope
import vet.inpulse.core.models.model.DbVersionType

class LoadDbVersionAction(
    private val connector: ClientStaticDataDatabaseConnector,
    private val type: DbVersionType
) : suspend (CoroutineScope) -> Result<Int?> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<Int?> {
        return try {
            // No matching row gives success with null; more than one row throws, which becomes a
            // failure.
            Result.success(connector.queries.loadDbVersion(type).executeAsOneOrNull())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
