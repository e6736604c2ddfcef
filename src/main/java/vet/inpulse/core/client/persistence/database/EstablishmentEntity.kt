package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter

import java.util.UUID

data class EstablishmentEntity(
    val id: UUID,
    val name: String,
    val address: String?,
    val cnpj: String?,
    val legalName: String?,
    val phone: String?,
    val orgId: UUID?,
    val lastModified: Long,
    val deleted: Boolean,
    val logoUrl: String?,
) {
    /**
     * Only the two UUID columns get a ColumnAdapter, and orgId may be null in both forms.
     */
    class Adapter(
        val idAdapter: ColumnAdapter<UUID, String>,
        val orgIdAdapter: ColumnAdapter<UUID, String>,
    )
}
