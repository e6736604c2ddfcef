package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2
import java.util.UUID
import vet.inpulse.core.models.model.OrgConfiguration

/**
 * organizationId and value_ may be null, but configuration must always be set.
 */
data class OrgConfigurationEntity(
    val organizationId: UUID?,
    val configuration: OrgConfiguration,
    val value_: String?,
) {
    class Adapter(
        val organizationIdAdapter: b_2<UUID, String>,
        val configurationAdapter: b_2<OrgConfiguration, String>,
    )
}
