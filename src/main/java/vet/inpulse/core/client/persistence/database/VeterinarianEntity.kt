/*
 * Describes one veterinarian row, where the nullable fields may be absent and the deleted flag and
 * lastModified are kept alongside the data.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID

data class VeterinarianEntity(
    val id: UUID,
    val name: String,
    val crmv: String?,
    val email: String?,
    val phone: String?,
    val orgId: UUID?,
    val lastModified: Long,
    val deleted: Boolean,
    val signatureUrl: String?,
) {
    /**
     * Only the two UUID columns take adapters, each encoding a UUID as a String.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val orgIdAdapter: ColumnAdapter<UUID, String>,
    )
}
