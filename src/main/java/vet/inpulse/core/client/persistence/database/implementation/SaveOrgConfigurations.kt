/*
 * Writes a whole map of configuration values in one general-database transaction, so the entries
 * are saved as one batch; any exception yields a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.models.model.OrgConfiguration

internal suspend fun  CoroutineScope.saveOrgConfigurations(
    connector: ClientDatabaseConnector,
    userConfigurations: Map<OrgConfiguration, String?>
) = try {
    connector.dbGeneral.transaction {
        SaveOrgConfigurationsTransaction(connector, userConfigurations)(this)
    }
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
