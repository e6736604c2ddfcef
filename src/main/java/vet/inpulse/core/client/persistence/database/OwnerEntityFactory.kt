/*
 * Builds an OwnerEntity from ten values, passing each one unchanged and by position to its
 * constructor. As a function value it fits any mapper slot with this exact parameter order, where
 * name is required and gender may be null.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

internal object OwnerEntityFactory :
    (UUID, String, Gender?, String?, String?, String?, String?, UUID?, Long, Boolean) -> OwnerEntity {
    override operator fun invoke(
        id: UUID,
        name: String,
        gender: Gender?,
        email: String?,
        address: String?,
        phone1: String?,
        phone2: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean
    ) = OwnerEntity(
        id,
        name,
        gender,
        email,
        address,
        phone1,
        phone2,
        organizationId,
        updatedAt,
        synced
    )
}
