/*
 * Builds an EstablishmentEntity from ten values, passing each one unchanged and by position to its
 * constructor. As a function value it fits any mapper that expects this exact order, with notes
 * coming last, after synced.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

internal object EstablishmentEntityFactory :
    (UUID, String, String?, String?, String?, String?, UUID?, Long, Boolean, String?) -> EstablishmentEntity {
    override operator fun invoke(
        id: UUID,
        name: String,
        address: String?,
        phone: String?,
        email: String?,
        website: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        notes: String?
    ) = EstablishmentEntity(
        id,
        name,
        address,
        phone,
        email,
        website,
        organizationId,
        updatedAt,
        synced,
        notes
    )
}
