/*
 * Maps an organization configuration row, storing the UUID and the OrgConfiguration in String
 * columns through its Adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.OrgConfiguration

/**
 * value_ stays a nullable String with no adapter.
 */
data class OrgConfigurationEntity(
    val organizationId: UUID?,
    val configuration: OrgConfiguration,
    val value_: String?,
) {
    class Adapter(
        val organizationIdAdapter: ColumnAdapter<UUID, String>,
        val configurationAdapter: ColumnAdapter<OrgConfiguration, String>,
    )
}
