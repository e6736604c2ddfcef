/*
 * Supplies a mapper with the same ten-argument shape as OwnersCursorMapper's mapper, so the two
 * combine to turn each owner list row into an OwnerEntity. Its body is identical to
 * OwnerFactory's.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

/** Default row mapper for owner list queries, building an [OwnerEntity]. */
internal object OwnersFactory :
    (UUID, String, Gender?, String?, String?, String?, String?, UUID?, Long, Boolean) -> OwnerEntity {
    /**
     * Arguments go to the OwnerEntity constructor in declaration order as given, and nullable
     * fields that arrive null stay null.
     */
    override fun invoke(
        id_: UUID,
        name: String,
        gender: Gender?,
        phoneNumber: String?,
        email: String?,
        orderIdentification: String?,
        address: String?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
    ): OwnerEntity = OwnerEntity(
        id_,
        name,
        gender,
        phoneNumber,
        email,
        orderIdentification,
        address,
        orgId,
        localVersion,
        synced,
    )
}
