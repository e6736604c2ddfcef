package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.b_2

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
     * Only the two UUID columns get a b_2, and orgId may be null in both forms.
     */
    class Adapter(
        val idAdapter: b_2<UUID, String>,
        val orgIdAdapter: b_2<UUID?, String?>,
    )
}
