/*
 * Reads one configuration's string value for the current org; a missing row gives null rather than
 * failing.
 */
package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.OrgConfiguration

public suspend fun ClientDatabaseConnector.loadOrgConfigurationOrNull(
    config: OrgConfiguration
): Result<String?> =
    runCatchingOnDispatcher { dbGeneral.loadOrgConfiguration(config, currentOrgId.value).executeAsOneOrNull()?.value_ }
