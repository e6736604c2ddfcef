/*
 * Writes a single configuration value for the current organization to the general database. A null
 * value is handed to the entity as it is, and errors become a failed Result.
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlinx.coroutines.CoroutineScope

import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.models.model.OrgConfiguration

internal suspend fun CoroutineScope.saveOrgConfiguration(
    connector: ClientDatabaseConnector,
    configuration: OrgConfiguration,
    value: String?
) = try {
    connector.dbGeneral.saveOrgConfiguration(
        OrgConfigurationEntity(connector.currentOrgId.value, configuration, value)
    )
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
