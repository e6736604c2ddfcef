/*
 * Links a user account String to an organization UUID; only the UUID needs a String adapter.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class OrganizationUser(
    val userAccountId: String,
    val organizationId: UUID,
) {
    class Adapter(
        val organizationIdAdapter: ColumnAdapter<UUID, String>,
    )
}
