/*
 * Row type for an organization whose UUID id is stored in a String column.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class Organization(
    val id: UUID,
) {
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
    )
}
