/*
 * Supplies a ready-made mapper whose single invoke turns ten already-decoded owner column values
 * into an OwnerEntity, with the same parameter shape as the mapper that OwnersCursorMapper
 * accepts.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import vet.inpulse.core.models.model.Gender

/** Default row mapper that builds an [OwnerEntity] from the decoded columns. */
internal object OwnerFactory :
    (UUID, String, Gender?, String?, String?, String?, String?, UUID?, Long, Boolean) -> OwnerEntity {
    /**
     * Passes every argument to the constructor by position, with no checks. Four adjacent String?
     * parameters (phone, email, order identification, address) mean a reordering here would still
     * compile but put values into the wrong fields.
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
