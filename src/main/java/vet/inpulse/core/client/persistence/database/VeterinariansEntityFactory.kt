/*
 * Builds a VeterinarianEntity from nine values passed straight through. Its signature matches the
 * mapper function that VeterinariansCursorMapper takes.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID

internal object VeterinariansEntityFactory : Function9<UUID, String, String?, String?, String?, UUID?,
        Long, Boolean, String?, VeterinarianEntity> {
    /**
     * Values are passed by position, so this parameter order must match the order of
     * VeterinarianEntity's constructor parameters.
     */
    public override operator fun invoke(
        id_: UUID,
        name: String,
        title: String?,
        phone: String?,
        email: String?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        externalId: String?,
    ): VeterinarianEntity = VeterinarianEntity(
        id_,
        name,
        title,
        phone,
        email,
        orgId,
        version,
        active,
        externalId
    )
}
