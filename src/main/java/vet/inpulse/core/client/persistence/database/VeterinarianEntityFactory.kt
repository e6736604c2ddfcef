/*
 * Builds a VeterinarianEntity from nine values in the order VeterinarianCursorMapper passes them,
 * so this object can be that mapper. Each value reaches the constructor by position, so the three
 * adjacent String? fields surname, phone and email would silently swap if either list were
 * reordered.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

internal object VeterinarianEntityFactory :
    (UUID, String, String?, String?, String?, UUID?, Long, Boolean, String?) -> VeterinarianEntity {
    override operator fun invoke(
        id: UUID,
        name: String,
        surname: String?,
        phone: String?,
        email: String?,
        organizationId: UUID?,
        updatedAt: Long,
        synced: Boolean,
        notes: String?
    ) = VeterinarianEntity(
        id,
        name,
        surname,
        phone,
        email,
        organizationId,
        updatedAt,
        synced,
        notes
    )
}
